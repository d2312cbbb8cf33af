/*
 * Loading indicator that draws three dots in a row whose sizes pulse. createAnimators builds one
 * repeating animator per dot, and each one writes its value into scales and invalidates the
 * drawable. draw then reads scales to scale each circle about its own centre.
 */
package app.ui.loader;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import lib.widget.loading.LoadingIndicatorDrawable;

public class BouncingDotsDrawable extends LoadingIndicatorDrawable {

    /**
     * Current scale for each dot, indexed 0 to 2 and updated by the animators.
     */
    public float scales[] = { 1f, 1f, 1f };

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The radius leaves room for two 4 px gaps; 100x100 bounds give (100 - 8) / 6 ≈ 15.33, x =
        // 50 - 34.67 = 15.33, and the dot centres fall at 15.33, 50 and 84.67.
        float circleSize = (Math.min(bounds.width(), bounds.height()) - 8f) / 6f;
        float x = bounds.width() / 2 - (2 * circleSize + 4f);
        float y = bounds.height() / 2;

        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.translate(x + i * circleSize * 2 + i * 4f, y);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, circleSize, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();

        int[] delays = new int[] {120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;

            // Each dot shrinks to 0.3 and back in 750 ms and repeats forever; start delays of 120,
            // 240 and 360 ms make the dots pulse one after another.
            final ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BouncingDotsDrawable.this.scales[index] = (float) scaleAnim.getAnimatedValue();
                    invalidateSelf();
                }
            };

            // The listener is stored in updateListeners under its animator.
            updateListeners.put(scaleAnim, listener);
            animators.add(scaleAnim);
        }
        return animators;
    }
}
