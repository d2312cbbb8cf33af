/*
 * Custom view that shows a trimming range over the values 0..maxValue: a grey track, the selected
 * slice between two round handles, and a white playback marker. Values map to x positions inset by
 * the handle radius, which is half the view height, so a handle at either end still fits. A touch
 * down picks the nearer handle, and each move drags it without passing the other handle. Setters
 * store values and redraw; the listener is only stored.
 */
package ralrevel.slowmotionvideomakerfast.app_data.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slice bar: a left and a right handle over 0..max value, the range between them highlighted,
 * and a marker at the playing progress while playing. The handles can be dragged unless the
 * slice is blocked.
 */
public class VideoSliceSeekBar extends View {

    /** Listener kept by the bar; MusicSeekListener implements it. */
    public interface SeekBarChangeListener {
    }

    /**
     * Only setPlayingProgress sets this; onDraw draws the marker while it is true.
     */
    public boolean playing;

    private int maxValue = 100;
    private int leftProgress;
    private int rightProgress;
    private int playingProgress;
    private boolean sliceBlocked;
    private SeekBarChangeListener listener;
    /** 0: none, 1: left handle, 2: right handle. */
    private int dragged;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoSliceSeekBar(Context context) {
        this(context, null);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        slicePaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        handlePaint.setColor(Color.rgb(0xFF, 0x40, 0x81));
        progressPaint.setColor(Color.WHITE);
    }

    /**
     * Values are not clamped when stored; toX clamps them to 0..maxValue when drawing.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setLeftProgress(int progress) {
        leftProgress = progress;
        invalidate();
    }

    public void setRightProgress(int progress) {
        rightProgress = progress;
        invalidate();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    /** Moves the playing marker and marks the bar as playing. */
    public void setPlayingProgress(int progress) {
        playingProgress = progress;
        playing = true;
        invalidate();
    }

    public void setSliceBlocked(boolean blocked) {
        sliceBlocked = blocked;
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Handle radius and the inset at both ends of the track: half the view height.
     */
    private float radius() {
        return getHeight() / 2f;
    }

    private float toX(int value) {
        float r = radius();
        float width = getWidth() - 2 * r;
        // For example, width 220 and height 20 give r 10 and a usable width of 200; value 25 with
        // max 100 gives 10 + 200*25/100 = 60. A max of 0 or less puts every value at the left end.
        return maxValue <= 0 ? r : r + width * Math.min(Math.max(value, 0), maxValue) / maxValue;
    }

    private int toValue(float x) {
        float r = radius();
        float width = getWidth() - 2 * r;
        if (width <= 0 || maxValue <= 0) {
            return 0;
        }
        // Inverse of toX, clamped to 0..maxValue and rounded; with the numbers above, x 60 gives
        // back 25.
        return Math.round(Math.min(Math.max((x - r) / width, 0f), 1f) * maxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        float cy = getHeight() / 2f;
        // The track extends a third of the radius each side of the centre line, making it a third
        // of the view height thick.
        float half = r / 3f;
        canvas.drawRect(r, cy - half, getWidth() - r, cy + half, trackPaint);
        float left = toX(leftProgress);
        float right = toX(rightProgress);
        canvas.drawRect(left, cy - half, right, cy + half, slicePaint);
        if (playing) {
            float x = toX(playingProgress);
            // The marker is 4 wide and spans the full height.
            canvas.drawRect(x - 2, 0, x + 2, getHeight(), progressPaint);
        }
        // Handles are drawn last, so they cover the slice ends and the marker.
        canvas.drawCircle(left, cy, r * 0.8f, handlePaint);
        canvas.drawCircle(right, cy, r * 0.8f, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sliceBlocked) {
            // Returning false refuses the gesture while the slice is blocked.
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - toX(leftProgress));
                float toRight = Math.abs(x - toX(rightProgress));
                float reach = 2 * radius();
                // A touch down more than two radii (one view height) from both handles is not
                // taken.
                if (Math.min(toLeft, toRight) > reach) {
                    dragged = 0;
                    return false;
                }
                // Ties go to the left handle, for example when both handles sit at the same value.
                dragged = toLeft <= toRight ? 1 : 2;
                return true;
            case MotionEvent.ACTION_MOVE:
                int value = toValue(x);
                if (dragged == 1) {
                    // The left handle can meet the right one but not pass it; the right handle
                    // likewise stops at the left.
                    leftProgress = Math.min(value, rightProgress);
                } else if (dragged == 2) {
                    rightProgress = Math.max(value, leftProgress);
                }
                invalidate();
                // A move with no dragged handle still redraws but reports the event as unhandled.
                return dragged != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = 0;
                return true;
            default:
                return false;
        }
    }
}
