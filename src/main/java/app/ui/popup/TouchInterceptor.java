package app.ui.popup;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch interceptor of the popup window. A touch outside the content is passed on to the window,
 * which closes itself, when outside touches may close it; otherwise it is swallowed. Touches inside
 * reach the content (its buttons).
 */
public class TouchInterceptor implements View.OnTouchListener {

    public final PopupHelper popup;

    public TouchInterceptor(PopupHelper popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Either ACTION_OUTSIDE, or a down outside the content's measured size in the touched
        // view's coordinates.
        boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE
                || (event.getAction() == MotionEvent.ACTION_DOWN
                && (x < 0 || x >= popup.contentLayout.getMeasuredWidth() || y < 0 || y >= popup.contentLayout.getMeasuredHeight()));
        // True swallows the touch, and false lets the window handle it.
        return outside && !popup.outsideTouchable;
    }
}
