/*
 * Robolectric tests for the older speed screen, opened with the media-store URI of a generated
 * 4-second 320x240 clip. setUp takes a snapshot of the album directory, registers the provider,
 * inserts the clip's row and registers its figures. tearDown deletes every album file that is not
 * in the snapshot, and also the source clip. open builds the activity and idles the main looper.
 * waitFor polls with real sleeps while a save runs in the background.
 */
package ralrevel.slowmotionvideomakerfast.app_data.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.data.StorageConfig;
import host.media.MediaFigures;
import host.media.MediaStoreProvider;
import host.media.TestMedia;
import media.video.speed.view.SpeedVideoView;
import ralrevel.slowmotionvideomakerfast.R;

@RunWith(RobolectricTestRunner.class)
public class VideoSpeedOldActivityTest {

    private Application app;
    private File source;
    private Uri uri;
    /**
     * Album listing taken before each test; subtracting it isolates the files a save creates, and
     * tearDown uses it to spare files that were already there.
     */
    private List<File> before;

    @Before
    public void setUp() throws Exception {
        File ext = TestMedia.pinExternalStorage();
        before = album();
        app = RuntimeEnvironment.getApplication();
        MediaStoreProvider.register();
        source = TestMedia.video(new File(ext, "speed/clip.mp4"), 4, 320, 240);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, source.getPath());
        uri = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        MediaFigures.register(app, uri);
    }

    @After
    public void tearDown() {
        // Only files missing from the snapshot are removed, so album contents that existed before
        // the test are kept.
        for (File file : album()) {
            if (!before.contains(file)) {
                file.delete();
            }
        }
        source.delete();
    }

    @Test
    public void slowedSaveWritesTwiceAsLongVideoAndOpensShare() throws Exception {
        VideoSpeedOldActivity activity = open();
        SpeedVideoView player = activity.videoView;
        // Starting playback must attach all seven listeners, and the player's source must be the
        // very object held in loadedMedia (assertSame), not an equal copy.
        activity.playPauseButton.performClick();
        idle();
        assertNotNull(player.getOnPreparedListener());
        assertNotNull(player.getOnErrorListener());
        assertNotNull(player.getOnInfoListener());
        assertNotNull(player.getOnSeekListener());
        assertNotNull(player.getOnSeekCompleteListener());
        assertNotNull(player.getOnBufferingUpdateListener());
        assertNotNull(player.getOnCompletionListener());
        assertEquals(uri, player.getVideoSource().uri);
        assertSame(activity.loadedMedia, player.getVideoSource());
        assertTrue(player.isPlaying());
        assertEquals(1f, player.getPlaybackSpeed(), 0f);

        // Step 3 is the slow setting labelled -2x. Saving from it is expected to write a file of
        // about 8000 ms, twice the 4 s source.
        activity.rangeSeekbar.slideTo(3);
        activity.saveButton.performClick();
        idle();
        Dialog saving = ShadowDialog.getLatestDialog();
        assertEquals("Saving Video...", ((TextView) saving.findViewById(R.id.process_text)).getText().toString());
        // The saving dialog is replaced by the loading dialog once the background save ends; the
        // wait allows up to 60 s.
        waitFor(() -> activity.loadingDialog.isShowing(), 60000);
        assertFalse(saving.isShowing());
        assertEquals("Loading Ad...", ((TextView) activity.loadingDialog.findViewById(R.id.loadertext)).getText().toString());
        List<File> saved = album();
        // removeAll leaves only files created by this save, and exactly one is expected.
        saved.removeAll(before);
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).getName().matches("VID_\\d+\\.mp4"));
        assertEquals(8000, MediaFigures.probe(saved.get(0)).durationMs, 400);

        // Looper time is advanced in two steps: nothing has started after 1400 ms, and the share
        // screen has started by 1600 ms, which places the handoff between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(saved.get(0).getPath(), share.getStringExtra("VideoPath"));
        assertTrue(activity.isFinishing());
        ShareVideoActivity next = Robolectric.buildActivity(ShareVideoActivity.class, share).setup().get();
        assertEquals(saved.get(0).getPath(), next.videoPath);
    }

    @Test
    public void normalSpeedSaveOpensShareWithSourceAndRunsNoFfmpeg() {
        // At the default step, save passes the source path straight to the share screen. No dialog
        // appears, the album is unchanged and the source file is kept.
        VideoSpeedOldActivity activity = open();
        activity.saveButton.performClick();
        idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(source.getPath(), share.getStringExtra("VideoPath"));
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(before, album());
        assertTrue(source.exists());
    }

    @Test
    public void sliderStepsSetSpeedAndLabel() {
        VideoSpeedOldActivity activity = open();
        activity.rangeSeekbar.slideTo(3);
        assertSpeed(activity, 0.75f, activity.slowSpeedText, "-2x");
        activity.rangeSeekbar.slideTo(5);
        // Step 5 gives 1.5x speed and shows only the fast label, with the text 2x.
        assertSpeed(activity, 1.5f, activity.fullSpeedText, "2x");
        activity.rangeSeekbar.slideTo(4);
        // Here the label is compared with its own text, so for the normal step only speed 1 and
        // visibility are really checked.
        assertSpeed(activity, 1f, activity.normalSpeedText, activity.normalSpeedText.getText().toString());
    }

    @Test
    public void backRemovesSourceAndFinishes() {
        // Back deletes the source file and removes its media row, so a query on the URI returns no
        // rows.
        VideoSpeedOldActivity activity = open();
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(source.exists());
        try (Cursor rows = app.getContentResolver().query(uri, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }

        // Id 999 was never inserted; back must still finish the screen when the URI resolves to no
        // row.
        uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "999");
        activity = open();
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void motionHintShowsAboveSliderAndCloses() {
        VideoSpeedOldActivity activity = open();
        // The hint popup is shown on open without any user action.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View content = popup.getContentView();
        int[] hint = new int[2];
        int[] at = new int[2];
        View anchor = activity.findViewById(R.id.motionhint);
        anchor.getLocationOnScreen(hint);
        content.getLocationOnScreen(at);
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, content.getVisibility());
        // The popup's bottom edge sits exactly on the hint view's top, and its horizontal centre
        // matches the hint's centre within 1 px.
        assertEquals(hint[1], at[1] + content.getHeight());
        assertEquals(hint[0] + anchor.getWidth() / 2, at[0] + content.getWidth() / 2, 1);
        content.findViewById(R.id.btn_next).performClick();
        assertFalse(popup.isShowing());

        // Left alone, a second popup is still showing at 4800 ms and has closed by 5100 ms of
        // looper time.
        open();
        popup = shadowOf(app).getLatestPopupWindow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
        assertTrue(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(popup.isShowing());
    }

    /**
     * Checks the player's speed exactly, that only the given label among the three is VISIBLE and
     * the other two are GONE, and the label's text.
     */
    private static void assertSpeed(VideoSpeedOldActivity activity, float speed, TextView label, String text) {
        assertEquals(speed, activity.videoView.getPlaybackSpeed(), 0f);
        for (TextView view : new TextView[] {activity.slowSpeedText, activity.normalSpeedText, activity.fullSpeedText}) {
            assertEquals(view == label ? View.VISIBLE : View.GONE, view.getVisibility());
        }
        assertEquals(text, label.getText().toString());
    }

    private VideoSpeedOldActivity open() {
        Intent intent = new Intent(app, VideoSpeedOldActivity.class).setData(uri);
        VideoSpeedOldActivity activity = Robolectric.buildActivity(VideoSpeedOldActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uses a wall-clock deadline rather than looper time. It sleeps 50 ms and then idles on each
     * pass so results posted by the background thread get delivered.
     */
    private static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            idle();
        }
    }

    /**
     * listFiles returns null when the directory is missing, which is mapped to an empty list;
     * wrapping in ArrayList keeps the result mutable for removeAll.
     */
    private static List<File> album() {
        File[] files = new File(StorageConfig.VIDEO_DIR).listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }
}
