/*
 * Robolectric tests for the exit screen. setUp clears PrefsSingleton.instance and uses
 * PromoListTest.cache to store an exit_json app list with time_of_get_app_EXIT set to 0. The tests
 * check the grid built from that cached list, the yes and no buttons, and the rate dialog shown on
 * back. pressBackAndTap opens that dialog each time and asserts that the tapped button dismisses
 * it.
 */
package ralrevel.slowmotionvideomakerfast.appsdata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.data.PrefsSingleton;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import ralrevel.slowmotionvideomakerfast.R;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    @Before
    public void setUp() {
        // Clearing the singleton stops an instance from an earlier test from carrying over to the
        // freshly seeded prefs.
        PrefsSingleton.instance = null;
        PromoListTest.cache("exit_json", "time_of_get_app_EXIT", 0);
    }

    static BackActivity start() {
        return Robolectric.buildActivity(BackActivity.class).setup().get();
    }

    @Test
    public void gridShowsCachedAppsAndInstallOpensLink() {
        BackActivity back = start();
        ListAdapter adapter = back.moreAppsGrid.getAdapter();
        // The cached list holds two apps; the install button on the second row opens its link with
        // ACTION_VIEW.
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, back.moreAppsGrid);
        assertEquals("Beta Edit", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
        row.findViewById(R.id.tv_install).performClick();
        Intent open = shadowOf(back).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.example/beta", open.getDataString());
    }

    @Test
    public void yesFinishesAppAndNoOpensMenu() {
        BackActivity back = start();
        // No goes to Splash2Activity and yes finishes the screen.
        back.noButton.performClick();
        Intent menu = shadowOf(back).getNextStartedActivity();
        assertEquals(Splash2Activity.class.getName(), menu.getComponent().getClassName());
        back.yesButton.performClick();
        assertTrue(back.isFinishing());
    }

    static void pressBackAndTap(BackActivity back, int button) {
        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateDialogRatesExitsWithThanksOrGoesHome() {
        BackActivity back = start();
        // Rate opens the store page built from the app's own package name.
        pressBackAndTap(back, R.id.btn_rate);
        Intent market = shadowOf(back).getNextStartedActivity();
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(),
                market.getDataString());

        pressBackAndTap(back, R.id.btn_exit);
        Intent thanks = shadowOf(back).getNextStartedActivity();
        assertEquals(ThankyouActivity.class.getName(), thanks.getComponent().getClassName());
        ThankyouActivity thankyou = Robolectric.buildActivity(ThankyouActivity.class, thanks).setup().get();
        // The thank-you screen finishes itself after SHOW_MILLIS of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ThankyouActivity.SHOW_MILLIS));
        assertTrue(thankyou.isFinishing());

        // Home goes back to Splash2Activity.
        pressBackAndTap(back, R.id.btn_home);
        assertEquals(Splash2Activity.class.getName(),
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }
}
