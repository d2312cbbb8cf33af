/*
 * Converts between percent and pixels with rangeWidth, scaleToPixel and pixelToScale, in which
 * thumb 1 is shifted one thumb width right of thumb 0. setThumbValue moves a thumb from code, and
 * onTouchEvent moves the thumb a drag grabbed, clamped against the other thumb and the track ends.
 * Both update position and startX together, invalidate so onDraw repaints, and report
 * onRangeChange to every registered listener; a drag also reports onRangeStart, onRangeMove and
 * onRangeEnd. onSizeChanged recomputes each startX from its stored percent.
 */
package ralrevel.slowmotionvideomakerfast.app_data.videotrim.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.trim.callback.RangeSeekBarListener;
import app.trim.ui.RangeThumb;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-thumb range bar of the trimmer. Thumb 0 marks the start and thumb 1 the end; a thumb's
 * position is its value in percent of the video (0 to 100), startX its left edge in pixels, endX
 * the last touch x and size its width in pixels. The left thumb's right edge and the right thumb's
 * left edge mark the range, so the thumbs meet when both hold the same value.
 */
public class RangeSeekBarView extends View {

    /**
     * init fills it with exactly two thumbs, and each thumb's index equals its place in the list,
     * which get(index) relies on.
     */
    public final List<RangeThumb> thumbs = new ArrayList<>();
    public final List<RangeSeekBarListener> listeners = new ArrayList<>();
    /**
     * 12 dp in pixels, e.g. 36 at density 3; it is the thumb width, the offset of thumb 1 and the
     * step of the drag limits.
     */
    public float thumbWidth;
    /**
     * -1 means no drag; ACTION_DOWN sets it, and ACTION_UP or ACTION_CANCEL clears it.
     */
    public int currentThumb = -1;
    public final Paint shadowPaint = new Paint();
    public final Paint thumbPaint = new Paint();

    public RangeSeekBarView(Context context) {
        super(context);
        init();
    }

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        thumbWidth = 12 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < 2; i++) {
            RangeThumb thumb = new RangeThumb();
            thumb.index = i;
            thumb.size = (int) thumbWidth;
            // Thumb 0 starts at 0 and thumb 1 at 100, so the whole video is selected until
            // setThumbValue runs.
            thumb.position = 100.0f * i;
            thumbs.add(thumb);
        }
        shadowPaint.setColor(Color.argb(177, 0, 0, 0));
        thumbPaint.setColor(Color.parseColor("#F49232"));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void addRangeSeekBarListener(RangeSeekBarListener listener) {
        listeners.add(listener);
    }

    /** Pixel span that a thumb travels for 0 to 100 percent. */
    public float rangeWidth() {
        // The floor of 1 keeps pixelToScale from dividing by zero or by a negative span before
        // layout. Example: 1000 px wide with 36 px thumbs gives 928.
        return Math.max(1.0f, getWidth() - 2 * thumbWidth);
    }

    public float scaleToPixel(int index, float value) {
        // With a 928 px span, value 37.5 puts thumb 0 at 348 and value 62.5 puts thumb 1 at 616,
        // leaving 384 to 616 between them, a quarter of the span.
        return value * rangeWidth() / 100.0f + index * thumbWidth;
    }

    public float pixelToScale(int index, float pixel) {
        // Inverse of scaleToPixel: 616 for thumb 1 gives (616 - 36) * 100 / 928 = 62.5.
        return (pixel - index * thumbWidth) * 100.0f / rangeWidth();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        // Asks for at least four thumb widths of height, e.g. 144 px with 36 px thumbs, plus
        // padding.
        int minHeight = getPaddingTop() + getPaddingBottom() + (int) (4 * thumbWidth);
        setMeasuredDimension(resolveSizeAndState(minWidth, widthMeasureSpec, 1),
                resolveSizeAndState(minHeight, heightMeasureSpec, 1));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (RangeThumb thumb : thumbs) {
            // Positions set before layout were placed on a span of 1, so startX is recomputed here
            // from the stored percent once the real width is known.
            thumb.startX = scaleToPixel(thumb.index, thumb.position);
        }
    }

    /** Moves a thumb to a value in percent and tells the listeners the range changed. */
    public void setThumbValue(int index, float value) {
        RangeThumb thumb = thumbs.get(index);
        // The value is not clamped here, so a caller must keep it within 0 to 100 and on its own
        // side of the other thumb.
        thumb.position = value;
        thumb.startX = scaleToPixel(index, value);
        invalidate();
        for (RangeSeekBarListener listener : listeners) {
            listener.onRangeChange(this, index, value);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // the thumb whose centre is nearer to the touch is taken
                RangeThumb left = thumbs.get(0);
                RangeThumb right = thumbs.get(1);
                // With thumbs at 348 and 616 the split is at (348 + 616 + 36) / 2 = 500. Ties go
                // to thumb 0, and any touch grabs one of the two thumbs.
                float middle = (left.startX + right.startX + thumbWidth) / 2.0f;
                currentThumb = x <= middle ? 0 : 1;
                RangeThumb thumb = thumbs.get(currentThumb);
                // endX keeps the last touch x, so each move applies only the change since the
                // previous event.
                thumb.endX = x;
                for (RangeSeekBarListener listener : listeners) {
                    listener.onRangeStart(this, currentThumb, thumb.position);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (currentThumb == -1) {
                    return false;
                }
                RangeThumb thumb = thumbs.get(currentThumb);
                RangeThumb other = thumbs.get(1 - currentThumb);
                // The thumb moves by the finger's change, not to the finger, so grabbing it
                // off-centre makes no jump; a move from x 500 to 520 shifts it 20 px.
                float newX = thumb.startX + (x - thumb.endX);
                if (currentThumb == 0) {
                    // Thumb 0 stays between 0 and one thumb width left of thumb 1, and thumb 1
                    // between one thumb width right of thumb 0 and rangeWidth() + thumbWidth. In
                    // percent both limits mean the other thumb's value, so the thumbs can meet but
                    // never cross.
                    newX = Math.max(0.0f, Math.min(newX, other.startX - thumbWidth));
                } else {
                    newX = Math.min(rangeWidth() + thumbWidth, Math.max(newX, other.startX + thumbWidth));
                }
                thumb.endX = x;
                for (RangeSeekBarListener listener : listeners) {
                    // onRangeMove gets the clamped value while the thumb still holds its old
                    // startX and position; onRangeChange follows once they are updated.
                    listener.onRangeMove(this, currentThumb, pixelToScale(currentThumb, newX));
                }
                thumb.startX = newX;
                thumb.position = pixelToScale(currentThumb, newX);
                invalidate();
                for (RangeSeekBarListener listener : listeners) {
                    listener.onRangeChange(this, currentThumb, thumb.position);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (currentThumb == -1) {
                    return false;
                }
                int index = currentThumb;
                // Cleared before notifying, so listeners see no drag in progress and later moves
                // are ignored until the next ACTION_DOWN.
                currentThumb = -1;
                for (RangeSeekBarListener listener : listeners) {
                    listener.onRangeEnd(this, index, thumbs.get(index).position);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RangeThumb left = thumbs.get(0);
        RangeThumb right = thumbs.get(1);
        int height = getHeight();
        // the parts outside the range are shaded, the thumbs drawn as bars
        canvas.drawRect(0, 0, left.startX, height, shadowPaint);
        canvas.drawRect(right.startX + thumbWidth, 0, getWidth(), height, shadowPaint);
        for (RangeThumb thumb : thumbs) {
            canvas.drawRect(thumb.startX, 0, thumb.startX + thumbWidth, height, thumbPaint);
        }
        // Strips a quarter thumb wide along the top and bottom join the two thumbs into a frame
        // around the selected span.
        canvas.drawRect(left.startX + thumbWidth, 0, right.startX, thumbWidth / 4, thumbPaint);
        canvas.drawRect(left.startX + thumbWidth, height - thumbWidth / 4, right.startX, height, thumbPaint);
    }
}
