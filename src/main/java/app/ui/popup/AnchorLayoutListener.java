/*
 * Moves the popup window beside its anchor once the content has a size; this is the first of the
 * chained layout listeners.
 */
package app.ui.popup;

import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Location listener: once the content is laid out it moves the popup beside the anchor (target
 * view) on the side that gravity names, margin away from it, then hands over to the arrow
 * listener.
 */
public class AnchorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PopupHelper popup;

    public AnchorLayoutListener(PopupHelper popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        // A popup closed before this layout pass is left alone, and the chain stops here.
        if (popup.dismissed || popup.popupWindow == null) {
            return;
        }
        View content = popup.popupWindow.getContentView();
        // Removed first so it runs only once; the arrow listener then waits for the layout that
        // the update below causes.
        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        content.getViewTreeObserver().addOnGlobalLayoutListener(popup.arrowLayoutListener);

        int[] anchor = new int[2];
        popup.targetView.getLocationInWindow(anchor);
        float left = anchor[0];
        float top = anchor[1];
        float right = left + popup.targetView.getWidth();
        float bottom = top + popup.targetView.getHeight();
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;
        // A negative margin counts as 0.
        float margin = Math.max(popup.margin, 0f);
        int width = content.getWidth();
        int height = content.getHeight();

        float x;
        float y;
        switch (popup.gravity) {
            // Example for START: anchor left 300, content width 200 and margin 10 give x = 300 -
            // 200 - 10 = 90, and y centres the content on the anchor's middle.
            case Gravity.START:
                x = left - width - margin;
                y = centerY - height / 2f;
                break;
            case Gravity.END:
                x = right + margin;
                y = centerY - height / 2f;
                break;
            case Gravity.TOP:
                x = centerX - width / 2f;
                y = top - height - margin;
                break;
            case Gravity.BOTTOM:
                x = centerX - width / 2f;
                y = bottom + margin;
                break;
            // Any other gravity centres the content over the anchor's middle.
            default:
                x = centerX - width / 2f;
                y = centerY - height / 2f;
                break;
        }
        popup.popupWindow.setClippingEnabled(true);
        // Width and height of -1 keep the window's current size, so only its position changes.
        popup.popupWindow.update((int) x, (int) y, -1, -1);
        content.requestLayout();
    }
}
