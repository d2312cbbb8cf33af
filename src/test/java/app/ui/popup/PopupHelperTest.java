/*
 * Exercises the popup helper against a plain activity. The arrow direction chooses the layout
 * orientation and whether the icon or the content comes first. Dismiss tears down both the window
 * and the overlay view, and outside touches close the popup only when the builder allowed it. The
 * helpers build a popup from a Builder with a TextView as content, then show it through
 * PopupShowRunnable and the main looper.
 */
package app.ui.popup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupHelperTest {

    private Activity activity;
    private View target;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        target = new View(activity);
        activity.setContentView(target);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void positionSetsDirectionAndIconOrder() {
        // Positions 0 and 2 give a horizontal row and the rest a vertical one. Positions 2 and 3
        // put the content before the icon, so 0, 1 and 4 put the icon first.
        for (int position = 0; position <= 4; position++) {
            PopupHelper popup = popup(position, true);
            LinearLayout layout = (LinearLayout) popup.contentLayout;
            assertEquals(position == 0 || position == 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL,
                    layout.getOrientation());
            boolean contentFirst = position == 2 || position == 3;
            assertSame(contentFirst ? popup.contentView : popup.iconView, layout.getChildAt(0));
            assertSame(contentFirst ? popup.iconView : popup.contentView, layout.getChildAt(1));
        }
    }

    @Test
    public void dismissClosesOnceAndShowAfterDismissDoesNothing() {
        PopupHelper popup = shown(true);
        PopupWindow window = popup.popupWindow;
        View overlay = popup.overlayView;
        popup.dismiss();
        assertFalse(window.isShowing());
        assertFalse(popup.isShowing());
        assertNull(overlay.getParent());
        popup.dismiss();
        // Running the show step after dismiss must not reopen the window.
        new PopupShowRunnable(popup).run();
        assertFalse(window.isShowing());
    }

    @Test
    public void outsideTouchDismissesOnlyWhenAllowed() {
        for (boolean allowed : new boolean[] {true, false}) {
            PopupHelper popup = shown(allowed);
            // A down touch on the overlay and an ACTION_OUTSIDE on the window's root are two
            // separate dismiss paths. Each gets a freshly shown popup because the first one may
            // already have closed.
            popup.overlayView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
            assertEquals(!allowed, popup.isShowing());

            popup = shown(allowed);
            popup.popupWindow.getContentView().getRootView().dispatchTouchEvent(touch(MotionEvent.ACTION_OUTSIDE));
            assertEquals(!allowed, popup.isShowing());
        }
    }

    private PopupHelper popup(int position, boolean outsideTouchable) {
        PopupHelper.Builder builder = new PopupHelper.Builder(activity);
        builder.targetView = target;
        builder.contentView = new TextView(activity);
        builder.arrowDirection = position;
        builder.outsideTouchable = outsideTouchable;
        return new PopupHelper(builder, null);
    }

    private PopupHelper shown(boolean outsideTouchable) {
        PopupHelper popup = popup(3, outsideTouchable);
        new PopupShowRunnable(popup).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static MotionEvent touch(int action) {
        // Coordinates -10,-10 fall outside the bounds of any view at the origin.
        return MotionEvent.obtain(0, 0, action, -10, -10, 0);
    }
}
