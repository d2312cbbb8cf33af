/*
 * Checks that Moreapps lays cached promo apps out in a three-column grid and that tapping an entry
 * opens its store link in a view intent.
 */
package ralrevel.slowmotionvideomakerfast.appsdata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;

import app.data.PrefsSingleton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ralrevel.slowmotionvideomakerfast.R;

@RunWith(RobolectricTestRunner.class)
public class MoreappsTest {

    @Test
    public void threeColumnGridOfAppsAndTapOpensLink() {
        // Dropping the singleton makes the prefs below bind to this test's application.
        PrefsSingleton.instance = null;
        // A timestamp zero minutes old counts as fresh, so the screen shows the two cached apps
        // without a fetch; no server runs in this test.
        PromoListTest.cache("exit_json", "time_of_get_app_EXIT", 0);
        Moreapps more = Robolectric.buildActivity(Moreapps.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((GridLayoutManager) more.appsRecyclerView.getLayoutManager()).getSpanCount());
        assertEquals(2, more.appsRecyclerView.getChildCount());
        View second = more.appsRecyclerView.getChildAt(1);
        assertEquals("Beta Edit", ((TextView) second.findViewById(R.id.txtname)).getText().toString());

        // Child left and top are in RecyclerView coordinates, so one pixel inside them lands the
        // down and up events, 50 ms apart, on the second item.
        float x = second.getLeft() + 1, y = second.getTop() + 1;
        long t = SystemClock.uptimeMillis();
        more.appsRecyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        more.appsRecyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent open = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.example/beta", open.getDataString());
    }
}
