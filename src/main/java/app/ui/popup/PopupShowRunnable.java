package app.ui.popup;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the popup over its content parent once that is on screen: lays the (transparent) touch
 * overlay over the screen, then opens the window; the layout listeners then place it by the
 * anchor and make it visible.
 */
public class PopupShowRunnable implements Runnable {

    public final PopupHelper popup;

    public PopupShowRunnable(PopupHelper popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if (popup.dismissed || popup.contentParent == null) {
            return;
        }
        // Nothing is shown, and nothing is retried, when the parent is off screen.
        if (!popup.contentParent.isShown()) {
            Log.e("PopupHelper", "The popup was not shown: its screen is not shown.");
            return;
        }
        View overlay = new View(popup.context);
        overlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.setOnTouchListener(popup.touchListener);
        // Added before the window opens, so outside touches reach TouchListener from the start.
        popup.contentParent.addView(overlay);
        popup.overlayView = overlay;
        // Opens at the parent's bottom-right corner. AnchorLayoutListener then moves it beside the
        // anchor.
        popup.popupWindow.showAtLocation(popup.contentParent, Gravity.NO_GRAVITY, popup.contentParent.getWidth(), popup.contentParent.getHeight());
    }
}
