/*
 * Aligns the arrow view with the anchor's centre along the popup's edge; this is the second step
 * of the layout-listener chain, before the show listener.
 */
package app.ui.popup;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Puts the arrow (icon view) in line with the anchor's centre, kept inside the content, then
 * hands over to the show listener.
 */
public class ArrowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PopupHelper popup;

    public ArrowLayoutListener(PopupHelper popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        if (popup.dismissed || popup.popupWindow == null) {
            return;
        }
        View content = popup.popupWindow.getContentView();
        // Runs only once; the show listener takes the next layout pass.
        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        content.getViewTreeObserver().addOnGlobalLayoutListener(popup.dialogLayoutListener);

        int[] anchor = new int[2];
        // Both positions are on screen, so their difference is the anchor's offset inside the
        // content layout.
        popup.targetView.getLocationOnScreen(anchor);
        int[] layout = new int[2];
        popup.contentLayout.getLocationOnScreen(layout);
        View arrow = popup.iconView;
        // Up and down arrows slide horizontally; left and right arrows slide vertically.
        if (popup.direction == 1 || popup.direction == 3) {
            float x = anchor[0] + popup.targetView.getWidth() / 2f - layout[0] - arrow.getWidth() / 2f;
            // Clamped so the arrow stays inside the layout; for example, with content 300 wide and
            // arrow 20 wide, a computed x of 350 becomes 280 and a negative x becomes 0.
            x = Math.max(0f, Math.min(x, popup.contentLayout.getWidth() - arrow.getWidth()));
            arrow.setX(x);
        } else {
            float y = anchor[1] + popup.targetView.getHeight() / 2f - layout[1] - arrow.getHeight() / 2f;
            y = Math.max(0f, Math.min(y, popup.contentLayout.getHeight() - arrow.getHeight()));
            arrow.setY(y);
        }
        content.requestLayout();
    }
}
