package app.ui.popup;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the overlay that the show runnable lays over the screen: a touch there is a
 * touch outside the popup, so it closes the popup when outside touches may. The touch is kept
 * from the screen below only when the popup is modal.
 */
public class TouchListener implements View.OnTouchListener {

    public final PopupHelper popup;

    public TouchListener(PopupHelper popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a down dismisses, so one gesture closes the popup once.
        if (popup.outsideTouchable && event.getAction() == MotionEvent.ACTION_DOWN) {
            popup.dismiss();
        }
        // True consumes the touch, so the screen below doesn't get it.
        return popup.modal;
    }
}
