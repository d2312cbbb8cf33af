/*
 * Robolectric tests for the trim screen. setUp generates a 6-second 320x240 clip in the app's
 * external files directory, deletes any earlier vid_normal.mp4 output, inserts a media row and
 * registers its figures. open starts the activity with that URI, feeds the video view's prepared
 * listener a player made from the clip, and sets the range thumbs as percentages of 6000 ms. click
 * presses a button and steps the looper until a started activity appears or a real-time deadline
 * passes.
 */
package ralrevel.slowmotionvideomakerfast.app_data.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import host.media.MediaFigures;
import host.media.MediaStoreProvider;
import host.media.TestMedia;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ralrevel.slowmotionvideomakerfast.R;
import ralrevel.slowmotionvideomakerfast.app_data.videotrim.view.K4LVideoTrimmerNew;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerActivityTest {

    private Context context;
    private File video;
    private File trimmed;
    private Uri uri;

    @Before
    public void setUp() throws Exception {
        TestMedia.pinExternalStorage();
        MediaStoreProvider.register();
        context = RuntimeEnvironment.getApplication();
        video = TestMedia.video(new File(context.getExternalFilesDir(null), "vid_default.mp4"), 6, 320, 240);
        trimmed = new File(context.getExternalFilesDir(null), "vid_normal.mp4");
        // Any earlier output is deleted first, so the existence and duration checks only ever see
        // output from the current test.
        trimmed.delete();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, video.getPath());
        uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        MediaFigures.register(context, uri);
    }

    private VideoTrimmerActivity open(int startMs, int endMs) throws Exception {
        VideoTrimmerActivity trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class,
                new Intent().setData(uri)).setup().get();
        K4LVideoTrimmerNew view = trimmer.findViewById(R.id.videotrimmer);
        // Prepared is fired by hand because the trimmer's view only learns the clip length from
        // this callback.
        shadowOf(view.videoView).getOnPreparedListener()
                .onPrepared(MediaFigures.preparedPlayer(context, video.getPath()));
        // Thumb values are percentages of the 6000 ms clip: 1000 ms becomes 16.67 and 4000 ms
        // becomes 66.67.
        view.rangeSeekBar.setThumbValue(0, startMs * 100f / 6000);
        view.rangeSeekBar.setThumbValue(1, endMs * 100f / 6000);
        return trimmer;
    }

    private Intent click(VideoTrimmerActivity trimmer, int button, long waitMs) throws Exception {
        trimmer.findViewById(button).performClick();
        Intent next = null;
        // Advances the looper 100 ms at a time and sleeps 20 ms of real time so the trim thread
        // can progress; it returns null if nothing started before the deadline.
        for (long end = System.currentTimeMillis() + waitMs; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(trimmer).getNextStartedActivity();
            Thread.sleep(20);
        }
        return next;
    }

    private long trimmedMs(Intent next) throws Exception {
        // A successful trim hands off to the speed screen with a URI whose data column is the
        // trimmed file. The output is 480 wide although the source is 320 wide.
        assertEquals(VideoSpeedOldActivity.class.getName(), next.getComponent().getClassName());
        try (Cursor row = context.getContentResolver().query(next.getData(),
                new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            assertEquals(trimmed.getPath(), row.getString(0));
        }
        MediaFigures.Figures figures = MediaFigures.probe(trimmed);
        assertEquals(480, figures.width);
        return figures.durationMs;
    }

    @Test
    public void trimsOneToFourSecondsAndOpensSpeedScreen() throws Exception {
        VideoTrimmerActivity trimmer = open(1000, 4000);
        Intent next = click(trimmer, R.id.trimmer_trim, 30_000);
        assertNotNull(next);
        assertEquals(3000, trimmedMs(next), 250);
        assertTrue(trimmer.isFinishing());
    }

    @Test
    public void tooShortRangeIsRefusedAndSevenTenthsStretchedToOneSecond() throws Exception {
        // A 400 ms selection is refused with a toast and writes no file.
        VideoTrimmerActivity trimmer = open(1000, 1400);
        assertNull(click(trimmer, R.id.trimmer_trim, 1000));
        assertEquals("Please select minimum 1 second Duration.", ShadowToast.getTextOfLatestToast());
        assertFalse(trimmed.exists());

        ((K4LVideoTrimmerNew) trimmer.findViewById(R.id.videotrimmer)).rangeSeekBar.setThumbValue(1, 1700 * 100f / 6000);
        Intent next = click(trimmer, R.id.trimmer_trim, 30_000);
        assertEquals(2000, K4LVideoTrimmerNew.endPosition);
        assertEquals(1000, trimmedMs(next), 250);
    }

    @Test
    public void unreadableSourceFailsTheTrimAndAnUnresolvedUriClosesTheScreen() throws Exception {
        VideoTrimmerActivity trimmer = open(1000, 4000);
        // Overwriting the source with three bytes makes the trim fail: a Fail toast appears and
        // the screen stays open.
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        assertNull(click(trimmer, R.id.trimmer_trim, 5000));
        assertEquals("Fail", ShadowToast.getTextOfLatestToast());
        assertFalse(trimmer.isFinishing());

        // A URI with an id that was never inserted makes the screen finish during setup.
        Uri unknown = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "999");
        assertTrue(Robolectric.buildActivity(VideoTrimmerActivity.class, new Intent().setData(unknown))
                .setup().get().isFinishing());
    }

    @Test
    public void skipOpensSpeedScreenWithUntrimmedCopyAndCancelGoesBack() throws Exception {
        VideoTrimmerActivity trimmer = open(1000, 4000);
        // Skip hands on a URI whose data column is the original clip's path, not a trimmed file.
        Intent next = click(trimmer, R.id.trimmer_skip, 1000);
        assertEquals(VideoSpeedOldActivity.class.getName(), next.getComponent().getClassName());
        try (Cursor row = context.getContentResolver().query(next.getData(),
                new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            assertEquals(video.getPath(), row.getString(0));
        }
        assertTrue(trimmer.isFinishing());

        VideoTrimmerActivity other = open(1000, 4000);
        // Cancel starts no other screen within 300 ms and only finishes this one.
        assertNull(click(other, R.id.trimmer_cancel, 300));
        assertTrue(other.isFinishing());
    }
}
