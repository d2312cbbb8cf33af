/*
 * Starts the endless back-and-forth animation of the popup's content; this is the last of the
 * chained layout listeners.
 */
package app.ui.popup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Animation listener: when the popup is animated, the content moves to and fro by the animation
 * padding toward the anchor, each way in durationMillis, until the popup closes.
 */
public class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PopupHelper popup;

    public ScrollLayoutListener(PopupHelper popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        if (popup.dismissed || popup.popupWindow == null) {
            return;
        }
        View content = popup.popupWindow.getContentView();
        // Removed before the checks, so the chain also ends here for a popup that is not animated.
        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // An existing animatorSet means the animation is already running, so it is not started
        // twice.
        if (!popup.animated || popup.animatorSet != null) {
            return;
        }
        // Top and bottom popups move up and down, and all others move sideways.
        boolean vertical = popup.gravity == Gravity.TOP || popup.gravity == Gravity.BOTTOM;
        String property = vertical ? "translationY" : "translationX";
        float distance = Math.max(popup.animationPadding, 0f);
        // Swings from -distance to +distance; for example, a padding of 8 moves the content 16
        // units per pass.
        ObjectAnimator animator = ObjectAnimator.ofFloat(popup.contentLayout, property, -distance, distance);
        animator.setDuration(popup.durationMillis);
        // REVERSE with INFINITE repeat plays forward and back until the set is stopped.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        popup.animatorSet = new AnimatorSet();
        popup.animatorSet.play(animator);
        popup.animatorSet.start();
    }
}
