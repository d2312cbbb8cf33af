package app.ui.popup;

import android.view.ViewTreeObserver;

/**
 * Auto-dismiss listener: closes the popup when the screen it stands over is no longer shown.
 */
public class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PopupHelper popup;

    public RootLayoutListener(PopupHelper popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        if (popup.dismissed) {
            // After dismiss, it removes itself at the next layout if the window still exists.
            if (popup.popupWindow != null) {
                popup.popupWindow.getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            return;
        }
        // Dismissed as soon as the parent stops being shown.
        if (popup.contentParent != null && !popup.contentParent.isShown()) {
            popup.dismiss();
        }
    }
}
