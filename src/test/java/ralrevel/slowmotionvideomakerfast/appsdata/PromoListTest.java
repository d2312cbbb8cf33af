/*
 * Exercises the promo lists of Splash2Activity, BackActivity and Moreapps against a local
 * PromoServer: the six-hour cache window, the stale-cache fallback, a closed server and empty
 * answers. Each test seeds preferences through cache, starts screens, waits with
 * Splash2ActivityTest.await or settle, then counts server requests per path, while crashes gathers
 * exceptions thrown on any thread.
 */
package ralrevel.slowmotionvideomakerfast.appsdata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.data.PrefsSingleton;
import app.promo.common.net.JsonFetcher;
import app.promo.common.net.PromoServer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromoListTest {
    /**
     * Two rows of name, store link and image, reused by MoreappsTest and Splash2ActivityTest,
     * which expect two apps and the second link.
     */
    static final String[][] APPS = {{"Alpha Cam", "https://play.example/alpha", "a.png"},
            {"Beta Edit", "https://play.example/beta", "b.png"}};
    final List<Throwable> crashes = new ArrayList<>();
    PromoServer server;

    /**
     * Stores the APPS JSON and a "dd-MM-yyyy HH:mm:ss" timestamp minutesAgo before now, returning
     * the timestamp so a caller can tell when a screen overwrites it; 360 minutes subtracts
     * 21,600,000 ms, and a negative value dates it in the future.
     */
    static String cache(String jsonKey, String timeKey, int minutesAgo) {
        PrefsSingleton prefs = PrefsSingleton.getInstance(RuntimeEnvironment.getApplication());
        String time = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                .format(System.currentTimeMillis() - minutesAgo * 60_000L);
        prefs.putString(jsonKey, PromoServer.appsJson(APPS));
        prefs.putString(timeKey, time);
        return time;
    }

    /**
     * Idles the main looper twelve times with a 25 ms sleep after each, about 300 ms for
     * background fetches to post their results; it checks no condition.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 12; i++, Thread.sleep(25)) shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        // Makes PrefsSingleton.getInstance build a new instance on this test's application rather
        // than reuse an earlier test's.
        PrefsSingleton.instance = null;
        // A crash on a background fetch thread lands in crashes instead of being lost.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        server = PromoServer.start().useAsBaseUrl();
    }

    @After
    public void tearDown() {
        server.close();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void cacheIsFreshUnderSixHoursAndStaleAtSixOrNegative() throws Exception {
        server.putApps(PromoServer.SPLASH_PATH, APPS).putApps(PromoServer.EXIT_PATH, APPS);
        Object[][] screens = {{Splash2Activity.class, "splash1_json", "time_of_get_app_splash", PromoServer.SPLASH_PATH},
                {BackActivity.class, "exit_json", "time_of_get_app_EXIT", PromoServer.EXIT_PATH},
                {Moreapps.class, "exit_json", "time_of_get_app_EXIT", PromoServer.EXIT_PATH}};
        for (Object[] screen : screens) {
            // Only 359 minutes is served from cache: the fresh window ends exactly at six hours,
            // and a timestamp 90 minutes in the future counts as stale.
            for (int minutesAgo : new int[]{359, 360, -90}) {
                String path = (String) screen[3], key = (String) screen[2];
                // Taken per iteration because BackActivity and Moreapps share the exit path, whose
                // count grows across the loop.
                int before = server.requestCount(path);
                String time = cache((String) screen[1], key, minutesAgo);
                Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class)).setup();
                if (minutesAgo == 359) {
                    settle();
                    assertEquals(screen[0] + " fresh", before, server.requestCount(path));
                } else {
                    // A refetch rewrites the timestamp, so a changed value marks it done; one new
                    // request means one fetch per launch.
                    Splash2ActivityTest.await(() -> !time.equals(PrefsSingleton.instance.getString(key)));
                    assertEquals(screen[0] + " stale " + minutesAgo, before + 1, server.requestCount(path));
                }
            }
        }
    }

    @Test
    public void staleCacheIsShownWhenTheFetchFails() throws Exception {
        // Six-hour-old caches make every screen refetch; the server has nothing put for either
        // path, yet each screen must still show the two stale apps.
        cache("splash1_json", "time_of_get_app_splash", 360);
        cache("exit_json", "time_of_get_app_EXIT", 360);
        Splash2Activity menu = Splash2ActivityTest.start();
        BackActivity back = BackActivityTest.start();
        Moreapps more = Robolectric.buildActivity(Moreapps.class).setup().get();
        Splash2ActivityTest.await(() -> menu.appGrid.getAdapter() != null && back.moreAppsGrid.getAdapter() != null
                && more.appsRecyclerView.getAdapter() != null);
        assertEquals(2, menu.appGrid.getAdapter().getCount());
        assertEquals(2, back.moreAppsGrid.getAdapter().getCount());
        assertEquals(2, more.appsRecyclerView.getAdapter().getItemCount());
        assertEquals(1, server.requestCount(PromoServer.SPLASH_PATH));
        // Exit is fetched twice, once each by BackActivity and Moreapps.
        assertEquals(2, server.requestCount(PromoServer.EXIT_PATH));
    }

    @Test
    public void serverDownLeavesScreensEmptyButUsable() throws Exception {
        server.close();
        // Points the base URL at the closed server; it is cleared only after the second settle, so
        // the fetches of all three screens use it.
        System.setProperty(JsonFetcher.BASE_URL_PROPERTY, server.baseUrl());
        Splash2Activity menu = Splash2ActivityTest.start();
        settle();
        assertNull(menu.appGrid.getAdapter());
        menu.onBackPressed();
        Intent exit = shadowOf(menu).getNextStartedActivity();
        BackActivity back = Robolectric.buildActivity(BackActivity.class, exit).setup().get();
        Moreapps more = Robolectric.buildActivity(Moreapps.class).setup().get();
        settle();
        System.clearProperty(JsonFetcher.BASE_URL_PROPERTY);
        assertNull(back.moreAppsGrid.getAdapter());
        assertNull(more.appsRecyclerView.getAdapter());
        back.noButton.performClick();
        assertNotNull(shadowOf(back).getNextStartedActivity());
        assertEquals(List.of(), crashes);
    }

    @Test
    public void emptyDataListIsFetchedOnceAndShowsNoApps() throws Exception {
        server.putApps(PromoServer.SPLASH_PATH).putApps(PromoServer.EXIT_PATH);
        emptyAnswerIsFetchedOnce();
    }

    @Test
    public void emptyBodyIsFetchedOnceAndShowsNoApps() throws Exception {
        server.put(PromoServer.SPLASH_PATH, "").put(PromoServer.EXIT_PATH, "");
        emptyAnswerIsFetchedOnce();
    }

    /**
     * The wait ends once both exit requests are made and the splash timestamp is written, which
     * happens even for an empty answer; settle then leaves time for any extra request, and an
     * empty list sets no adapter.
     */
    private void emptyAnswerIsFetchedOnce() throws Exception {
        Splash2Activity menu = Splash2ActivityTest.start();
        BackActivity back = BackActivityTest.start();
        Moreapps more = Robolectric.buildActivity(Moreapps.class).setup().get();
        Splash2ActivityTest.await(() -> server.requestCount(PromoServer.EXIT_PATH) == 2
                && !PrefsSingleton.instance.getString("time_of_get_app_splash").isEmpty());
        settle();
        assertEquals(1, server.requestCount(PromoServer.SPLASH_PATH));
        assertEquals(2, server.requestCount(PromoServer.EXIT_PATH));
        assertNull(menu.appGrid.getAdapter());
        assertNull(back.moreAppsGrid.getAdapter());
        assertNull(more.appsRecyclerView.getAdapter());
        menu.onBackPressed();
        assertNotNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(List.of(), crashes);
    }
}
