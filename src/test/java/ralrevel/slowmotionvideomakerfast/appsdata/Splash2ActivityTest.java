/*
 * Tests the main menu, Splash2Activity. It covers the promo grid, fetched from a local PromoServer
 * and then served from preferences; the start and my-creation buttons, which lead through a Dexter
 * storage prompt to the video gallery and the album; and the back press into the exit screen.
 * setUp resets PrefsSingleton and starts a server that answers the splash path with the shared
 * APPS rows, and PromoListTest reuses await and start.
 */
package ralrevel.slowmotionvideomakerfast.appsdata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import com.karumi.dexter.DexterActivity;
import android.widget.TextView;

import app.data.PrefsSingleton;
import app.promo.common.net.GmCheckTask;
import app.promo.common.net.PromoServer;
import host.media.TestMedia;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import ralrevel.slowmotionvideomakerfast.R;
import ralrevel.slowmotionvideomakerfast.app_data.activity.MyAlbumActivity;
import ralrevel.slowmotionvideomakerfast.app_data.activity.MyVideoActivity;
import host.media.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class Splash2ActivityTest {
    PromoServer server;

    @Before
    public void setUp() throws Exception {
        TestMedia.pinExternalStorage();
        PrefsSingleton.instance = null;
        server = PromoServer.start().useAsBaseUrl().putApps(PromoServer.SPLASH_PATH, PromoListTest.APPS);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms between checks (about five
     * seconds), then asserts the condition, so a timeout fails the test instead of returning
     * quietly.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Drives a new menu through create, start and resume and returns it.
     */
    static Splash2Activity start() {
        return Robolectric.buildActivity(Splash2Activity.class).setup().get();
    }

    @Test
    public void promoGridIsFetchedCachedAndOpensLinks() throws Exception {
        Splash2Activity menu = start();
        await(() -> menu.appGrid.getAdapter() != null);
        ListAdapter adapter = menu.appGrid.getAdapter();
        assertEquals(2, adapter.getCount());
        for (int i = 0; i < 2; i++) assertEquals(PromoListTest.APPS[i][0],
                ((TextView) adapter.getView(i, null, menu.appGrid).findViewById(R.id.txtName)).getText().toString());
        assertNotEquals("", PrefsSingleton.instance.getString("time_of_get_app_splash"));

        // Clicks position 1, the second app, with no row view.
        menu.appGrid.performItemClick(null, 1, 1);
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.example/beta", open.getDataString());

        // With the singleton dropped, the second launch reads the cache through a new
        // PrefsSingleton; the request count staying at 1 shows nothing was refetched.
        PrefsSingleton.instance = null;
        Splash2Activity again = start();
        await(() -> again.appGrid.getAdapter() != null);
        assertEquals(2, again.appGrid.getAdapter().getCount());
        assertEquals(1, server.requestCount(PromoServer.SPLASH_PATH));
        // Across both launches the GmCheckTask path must be requested exactly once.
        await(() -> server.requestCount(GmCheckTask.PATH) > 0);
        assertEquals(1, server.requestCount(GmCheckTask.PATH));
    }

    @Test
    public void startAndMyCreationAskStorageThenOpenGalleryAndAlbum() throws Exception {
        MediaStoreProvider.register();
        Splash2Activity menu = start();
        menu.findViewById(R.id.llstart1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ask = shadowOf(menu).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        // The Dexter activity has to be built from the captured intent before it makes its
        // permission request.
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Robolectric records the permission request as a started intent with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(menu).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Results of 0, PackageManager.PERMISSION_GRANTED, go back to Dexter, after which the menu
        // is expected to open MyVideoActivity.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(menu).getNextStartedActivity();
        assertEquals(MyVideoActivity.class.getName(), gallery.getComponent().getClassName());
        // Setting up each started screen checks that it opens without throwing.
        Robolectric.buildActivity(MyVideoActivity.class, gallery).setup();

        // No Dexter step is expected for my-creation: the next intent goes straight to
        // MyAlbumActivity.
        menu.findViewById(R.id.mycreation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent album = shadowOf(menu).getNextStartedActivity();
        assertEquals(MyAlbumActivity.class.getName(), album.getComponent().getClassName());
        Robolectric.buildActivity(MyAlbumActivity.class, album).setup();
    }

    @Test
    public void backOpensExitScreen() {
        Splash2Activity menu = start();
        menu.onBackPressed();
        Intent exit = shadowOf(menu).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), exit.getComponent().getClassName());
        // The back press also finishes the menu, so it leaves the stack as the exit screen opens.
        assertTrue(menu.isFinishing());
        Robolectric.buildActivity(BackActivity.class, exit).setup();
    }
}
