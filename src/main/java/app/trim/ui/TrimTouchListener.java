/*
 * Passes every touch on the view to a GestureDetector and always returns true, so the view
 * consumes the whole gesture and the detector sees every event of it.
 */
package app.trim.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import ralrevel.slowmotionvideomakerfast.app_data.videotrim.view.K4LVideoTrimmerNew;

public class TrimTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public TrimTouchListener(K4LVideoTrimmerNew trimmer, GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        return true;
    }


}
