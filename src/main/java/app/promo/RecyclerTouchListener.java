/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks. A GestureDetector
 * sees each event that reaches onInterceptTouchEvent while a child is under the finger. A
 * completed single tap reports onClick for that child and consumes the event, while a long press
 * calls onLongClick from inside the detector. Positions come from getChildAdapterPosition, which
 * gives NO_POSITION (-1) for a child that is being removed.
 */
package app.promo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public GestureDetector gestureDetector;
    public OnItemClickListener listener;


    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
        this.listener = listener;
        // The detector's handler runs on the main looper, because this listener may be made on a
        // fetch thread, which has no looper.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report the finger-up of a tap as handled,
                // which is the event that triggers onClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerTouchListener.this.listener != null) {
                    RecyclerTouchListener.this.listener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed only when a child is under the touch and a listener exists; only a
        // handled event, such as a tap's up, is consumed here.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onClick(child, rv.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnItemClickListener {
    	void onClick(View view, int position);
		void onLongClick(View view, int position);
    }
}
