/*
 * Tests the share screen opened with a VideoPath extra. It plays the saved clip, fits it to the
 * layout width and sends a content URI through a chooser. Each app button either opens that app's
 * market page or sends the video to an installed package, and home opens the album. The install
 * helper registers launcher activities with the shadow package manager, optionally with a
 * video/mp4 send filter.
 */
package ralrevel.slowmotionvideomakerfast.app_data.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowVideoView;

import app.data.StorageConfig;
import host.media.MediaFigures;
import host.media.TestMedia;
import ralrevel.slowmotionvideomakerfast.R;

@RunWith(RobolectricTestRunner.class)
public class ShareVideoActivityTest {
    private File video;

    @Before
    public void setUp() throws Exception {
        TestMedia.pinExternalStorage();
        video = TestMedia.video(new File(StorageConfig.VIDEO_DIR, "share.mp4"), 2, 320, 240);
    }

    @After
    public void tearDown() {
        video.delete();
    }

    private ShareVideoActivity open(String path) {
        Intent intent = new Intent();
        if (path != null) intent.putExtra("VideoPath", path);
        return Robolectric.buildActivity(ShareVideoActivity.class, intent).setup().get();
    }

    private Intent click(ShareVideoActivity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private void assertStream(Intent send) throws Exception {
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI path must be /external_files plus the file's path below the external storage
        // root. For example, <root>/X/share.mp4 gives /external_files/X/share.mp4. Canonical paths
        // on both sides keep symlinked temp folders from changing the prefix.
        String root = Environment.getExternalStorageDirectory().getCanonicalPath();
        assertEquals("content://ralrevel.slowmotionvideomakerfast", uri.getScheme() + "://" + uri.getAuthority());
        assertEquals("/external_files" + video.getCanonicalPath().substring(root.length()), uri.getPath());
        assertEquals("video/mp4", send.getType());
    }

    /**
     * Every package gets a launcher filter. Only when sends is true does it also get a default
     * ACTION_SEND filter for video/mp4, which separates apps that can only be launched from apps
     * that accept a shared video.
     */
    private static void install(String pkg, String activity, boolean sends) throws Exception {
        ComponentName c = new ComponentName(pkg, activity);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(c, f);
        if (!sends) return;
        f = new IntentFilter(Intent.ACTION_SEND);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataType("video/mp4");
        pm.addIntentFilterForActivity(c, f);
    }

    @Test
    public void playsTheSavedVideoAndSharesItThroughAChooser() throws Exception {
        MediaFigures.register(video);
        ShareVideoActivity a = open(video.getPath());
        ShadowVideoView player = shadowOf(a.videoView);
        assertEquals(video.getPath(), player.getVideoPath());
        a.findViewById(R.id.play_pause).performClick();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(View.GONE, a.playPauseButton.getVisibility());
        // With the container laid out at 400x600, the 320x240 clip is scaled to the full width:
        // 400 * 240 / 320 = 300 high.
        a.videoLayout.layout(0, 0, 400, 600);
        player.getOnPreparedListener().onPrepared(MediaFigures.preparedPlayer(a, video.getPath()));
        ViewGroup.LayoutParams lp = a.videoView.getLayoutParams();
        assertEquals(400, lp.width);
        assertEquals(300, lp.height);

        Intent chooser = click(a, R.id.btnShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertStream(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void eachAppButtonOpensTheMarketPageWhenTheAppIsMissing() {
        ShareVideoActivity a = open(video.getPath());
        // Buttons and packages are matched by index. With nothing installed, each click must give
        // a market details URI for its own package.
        int[] ids = {R.id.btnShareWhatsApp, R.id.btnShareInstagram, R.id.btnShareFacebook, R.id.btnShareTwitter, R.id.btnShareDownlaod};
        String[] pkgs = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", "com.twitter.android", "com.bsb.hike"};
        for (int i = 0; i < ids.length; i++) {
            Intent market = click(a, ids[i]);
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("market://details?id=" + pkgs[i], market.getDataString());
        }
    }

    @Test
    public void eachAppButtonSendsTheVideoToThatAppWhenInstalled() throws Exception {
        // With only the w4b package installed, the first button targets it and sends the stream.
        // Once the plain package is also installed, the plain one is chosen.
        install("com.whatsapp.w4b", "com.whatsapp.Main", false);
        install("com.instagram.android", "com.instagram.Main", false);
        install("com.twitter.android", "com.twitter.composer.Share", true);
        install("com.bsb.hike", "com.bsb.hike.ShareActivity", true);
        ShareVideoActivity a = open(video.getPath());
        Intent w = click(a, R.id.btnShareWhatsApp);
        assertEquals("com.whatsapp.w4b", w.getPackage());
        assertStream(w);
        install("com.whatsapp", "com.whatsapp.Main", false);
        assertEquals("com.whatsapp", click(a, R.id.btnShareWhatsApp).getPackage());
        assertEquals("com.instagram.android", click(a, R.id.btnShareInstagram).getPackage());
        Intent t = click(a, R.id.btnShareTwitter);
        // For the fourth and fifth buttons, the intent names the activity that has the send
        // filter, not just the package.
        assertEquals("com.twitter.composer.Share", t.getComponent().getClassName());
        assertStream(t);
        assertEquals("com.bsb.hike.ShareActivity", click(a, R.id.btnShareDownlaod).getComponent().getClassName());

        // The third button wraps its send intent in a chooser, and that intent is limited to the
        // installed package.
        install("com.facebook.katana", "com.facebook.Main", false);
        Intent chooser = click(a, R.id.btnShareFacebook);
        Intent fb = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", fb.getPackage());
        assertStream(fb);
    }

    @Test
    public void twitterInstalledWithoutAShareActivityStartsNothing() throws Exception {
        // A launcher-only install with no send activity makes the fourth button start nothing, and
        // it does not fall back to the market page.
        install("com.twitter.android", "com.twitter.Main", false);
        assertNull(click(open(video.getPath()), R.id.btnShareTwitter));
    }

    @Test
    public void homeOpensTheAlbum() {
        Intent next = click(open(video.getPath()), R.id.btnHome);
        assertEquals(MyAlbumActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noPathOrAnEmptyOneLeavesTheScreenWithoutPlayback() {
        // Null and empty paths both leave the video view with no path and no prepared listener,
        // and the activity keeps running.
        for (String path : new String[] {null, ""}) {
            ShareVideoActivity a = open(path);
            assertNull(shadowOf(a.videoView).getVideoPath());
            assertNull(shadowOf(a.videoView).getOnPreparedListener());
            assertFalse(a.isFinishing());
        }
    }
}
