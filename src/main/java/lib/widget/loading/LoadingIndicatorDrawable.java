/*
 * Base class for animated drawables: subclasses supply the drawing and the animators, while this
 * class owns the paint, keeps a copy of the bounds, and starts and ends the animators. Animators
 * are created on the first start and reused after that. Each start looks up every animator's
 * update listener in updateListeners, and stop removes all listeners, so an entry must be in the
 * map before start for it to take effect.
 */
package lib.widget.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the animated loading drawables: a subclass draws into {@link #bounds} with the given
 * paint and makes its animators; start() attaches each animator's update listener from
 * {@link #updateListeners} and runs them, stop() ends them.
 */
public abstract class LoadingIndicatorDrawable extends Drawable implements Animatable {

    /**
     * Keyed by animator; an animator with no entry runs without an update listener.
     */
    public final HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();
    public Rect bounds = new Rect();
    public final Paint paint = new Paint();
    /**
     * Null until the first start; stop and isRunning treat null as nothing running.
     */
    public ArrayList<ValueAnimator> animators;

    public LoadingIndicatorDrawable() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> createAnimators();

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, paint);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Kept as a copy, so later changes to the Rect that was passed in do not move the drawing.
        this.bounds = new Rect(bounds);
    }

    @Override
    public void start() {
        // Created on the first start only; later starts reuse the same list.
        if (animators == null) {
            animators = createAnimators();
        }
        // Any started animator counts as running, so a second start neither restarts animators nor
        // adds listeners twice.
        if (isRunning()) {
            return;
        }
        for (ValueAnimator animator : animators) {
            ValueAnimator.AnimatorUpdateListener listener = updateListeners.get(animator);
            if (listener != null) {
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
        // Requests a redraw so the first frame appears without waiting for an update.
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animators == null) {
            return;
        }
        for (ValueAnimator animator : animators) {
            if (animator.isStarted()) {
                // Listeners are removed here and added back by start, so repeated start and stop
                // pairs do not stack them.
                animator.removeAllUpdateListeners();
                animator.end();
            }
        }
    }

    @Override
    public boolean isRunning() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator.isStarted()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
