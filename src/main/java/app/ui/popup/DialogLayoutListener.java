package app.ui.popup;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Show listener: once placed, the content (hidden until now) becomes visible; the animation
 * listener comes next.
 */
public class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PopupHelper popup;

    public DialogLayoutListener(PopupHelper popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        if (popup.dismissed || popup.popupWindow == null) {
            return;
        }
        View content = popup.popupWindow.getContentView();
        // Removed before the next step is added, so each step runs on exactly one layout pass.
        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        content.getViewTreeObserver().addOnGlobalLayoutListener(popup.scrollLayoutListener);
        // Shown only after the placing steps have run, so it doesn't first appear at the opening
        // position.
        popup.contentLayout.setVisibility(View.VISIBLE);
    }
}
