/*
 * Keeps the chosen step in progress and changes it only through slideTo, which clamps it to 0 to
 * MAX, repaints and calls the slide listener. stepAt and onDraw share one track span, from the
 * left padding plus the thumb radius to the right padding minus it, so the step a touch picks is
 * the dot drawn nearest to it. Sizes are given in dp and turned into pixels by dp().
 */
package ralrevel.slowmotionvideomakerfast.app_data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The speed slider: a track with 9 steps (0 to 8) and a thumb that starts on the middle step, 4.
 * Dragging or tapping moves the thumb to the nearest step and tells the slide listener the new
 * step.
 */
public class RangeSeekbar extends View {

    public interface OnSlideListener {
        void onSlide(int progress);
    }

    public static final int MAX = 8;

    /**
     * Starts on step 4 without calling the listener, which can only be set after construction.
     */
    public int progress = MAX / 2;
    public OnSlideListener onSlideListener;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint stepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 10 dp in pixels; it insets the track at both ends and sets the measured height.
     */
    public final float thumbRadius;

    public RangeSeekbar(Context context) {
        this(context, null);
    }

    public RangeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbRadius = dp(10);
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(dp(3));
        stepPaint.setColor(Color.WHITE);
        thumbPaint.setColor(Color.rgb(0xFF, 0x40, 0x81));
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.onSlideListener = listener;
    }

    public int getProgress() {
        return progress;
    }

    /** Moves the thumb to a step (as a slide by the user does) and tells the slide listener. */
    public void slideTo(int step) {
        // Out-of-range steps are clamped, so 12 becomes 8 and -1 becomes 0. Called from code, it
        // notifies even when the step is unchanged.
        progress = Math.max(0, Math.min(MAX, step));
        invalidate();
        if (onSlideListener != null) {
            onSlideListener.onSlide(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture once the slider is
                    // touched.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int step = stepAt(event.getX());
                // Only a step change notifies, so moving within one step during a drag does not
                // repeat the callback.
                if (step != progress) {
                    slideTo(step);
                }
                return true;
            default:
                // Other actions, such as ACTION_CANCEL, are consumed without a change.
                return true;
        }
    }

    /** The step nearest to x along the track. */
    public int stepAt(float x) {
        float start = getPaddingLeft() + thumbRadius;
        float length = getWidth() - getPaddingRight() - thumbRadius - start;
        // With no width yet, or padding that leaves no track, the current step is kept.
        if (length <= 0) {
            return progress;
        }
        // Example: no padding, radius 30 px and width 630 give start 30 and length 570; x 330 is
        // 300 / 570 = 0.53 of the way, 4.2 steps, rounded to 4. Touches past either end clamp to
        // step 0 or 8.
        return Math.round(Math.max(0f, Math.min(1f, (x - start) / length)) * MAX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the thumb's diameter plus the vertical padding.
        int height = resolveSize((int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom()), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = getPaddingLeft() + thumbRadius;
        float end = getWidth() - getPaddingRight() - thumbRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(start, y, end, y, trackPaint);
        // On the 570 px track of the example above, each of the 8 gaps is 71.25 px.
        float stepWidth = (end - start) / MAX;
        for (int i = 0; i <= MAX; i++) {
            canvas.drawCircle(start + i * stepWidth, y, thumbRadius / 3f, stepPaint);
        }
        canvas.drawCircle(start + progress * stepWidth, y, thumbRadius, thumbPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
