/*
 * Robolectric tests for the music screen, which is reached from the video editor. setUp pins
 * external storage, deletes the app folder and registers the media store provider. It then inserts
 * four audio rows: two playable songs, one row with zero duration and one whose file is never
 * created. Each test opens the screen by clicking the editor's add-music button and building the
 * music activity from the intent the editor started. Before tapping a row, a test registers the
 * song's probed figures under the copy path, then uses await to poll until the work on the
 * background thread shows on screen.
 */
package ralrevel.slowmotionvideomakerfast.app_data.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import host.media.MediaFigures;
import host.media.MediaStoreProvider;
import host.media.TestMedia;
import ralrevel.slowmotionvideomakerfast.R;

@RunWith(RobolectricTestRunner.class)
public class VideoMusicActivityTest {

    /**
     * Static, and built only while video is still null, so later test instances in the same class
     * loader reuse the generated files instead of encoding them again.
     */
    private static File video, shortSong, longSong, silentSong;
    /**
     * Folder where the screen copies the picked song and writes finished videos; it is emptied
     * before every test so no earlier output can be found by mistake.
     */
    private File appDir;

    @Before
    public void setUp() throws Exception {
        File root = TestMedia.pinExternalStorage();
        appDir = new File(root, "Slow Motion Video Maker");
        if (appDir.exists()) {
            // Reverse ordering of the walk puts children before their parents, so each directory
            // is already empty when its own delete runs.
            Files.walk(appDir.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        MediaStoreProvider.register();
        File media = new File(root, "media");
        if (video == null) {
            video = TestMedia.video(new File(media, "clip.mp4"), 3, 160, 120);
            shortSong = TestMedia.audio(new File(media, "short.mp3"), 5);
            longSong = TestMedia.audio(new File(media, "long.mp3"), 65);
            silentSong = TestMedia.audio(new File(media, "silent.mp3"), 1);
        }
        // The playable songs get their real probed lengths. The silent row gets a duration of 0,
        // and gone.mp3 points at a file that never exists, so the list is expected to hold only
        // the other two rows.
        addSong(shortSong, MediaFigures.probe(shortSong).durationMs, 200);
        addSong(longSong, MediaFigures.probe(longSong).durationMs, 300);
        addSong(silentSong, 0, 400);
        addSong(new File(media, "gone.mp3"), 4000, 500);
    }

    /**
     * Inserts the raw _data, duration and date_modified columns through the content resolver, so
     * the registered provider must already be in place.
     */
    private static void addSong(File file, long duration, long modified) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("duration", duration);
        values.put("date_modified", modified);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Tries up to 600 times, idling the main looper and then sleeping 50 ms each time, which is
     * about 30 s in all. The final assert turns a timeout into a test failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Goes through the editor so the music screen receives exactly the extras the editor puts on
     * its intent; the last idle lets the posted list loading run.
     */
    private VideoMusicActivity openFromEditor() {
        Intent start = new Intent().putExtra("VideoPath", video.getPath());
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, start).setup().get();
        editor.findViewById(R.id.btnAddMusic).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        VideoMusicActivity music = Robolectric.buildActivity(VideoMusicActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return music;
    }

    /**
     * Reads a TextView from the row-th child of the list, so it only works for rows that are laid
     * out as children.
     */
    private static String rowText(VideoMusicActivity music, int row, int id) {
        return ((TextView) music.audioListView.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Registers the song's figures under the path the tap copies to before clicking, then waits
     * until the song name label shows that file's name.
     */
    private void tap(VideoMusicActivity music, int row, File song) throws Exception {
        MediaFigures.registerAs(MediaFigures.probe(song), new File(appDir, "Audio/audio.mp3").getPath());
        music.audioListView.getChildAt(row).performClick();
        await(() -> music.songNameText.getText().toString().equals(song.getName()));
    }

    @Test
    public void listsPlayableSongsAndTapCopiesAndLoopsTheSong() throws Exception {
        VideoMusicActivity music = openFromEditor();
        assertEquals(2, music.audioListView.getChildCount());
        // long.mp3 (date_modified 300) sits above short.mp3 (200), and 65 s is shown zero-padded
        // as 01:05.
        assertEquals("long.mp3", rowText(music, 0, R.id.row_title));
        assertEquals("01:05", rowText(music, 0, R.id.audioDuration));
        assertEquals("short.mp3", rowText(music, 1, R.id.row_title));
        assertEquals("00:05", rowText(music, 1, R.id.audioDuration));

        // Saving with no song chosen only shows a toast and leaves processingStage at 0.
        music.saveButton.performClick();
        assertEquals("Select song", ShadowToast.getTextOfLatestToast());
        assertEquals(0, music.processingStage);

        tap(music, 1, shortSong);
        File copy = new File(appDir, "Audio/audio.mp3");
        assertArrayEquals(Files.readAllBytes(shortSong.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals(copy.getPath(), music.audioPath);
        assertTrue(music.mediaPlayer.isPlaying());
        assertTrue(music.mediaPlayer.isLooping());
        int duration = music.mediaPlayer.getDuration();
        // The 5 s song must decode to more than 4900 ms, and the slider's right thumb starts at
        // the full duration, so the whole song is selected by default.
        assertTrue(duration > 4900);
        assertEquals(0, music.sliceSeekBar.getLeftProgress());
        assertEquals(duration, music.sliceSeekBar.getRightProgress());

        // The play button toggles playback: the first click pauses and the second resumes.
        music.playMusicButton.performClick();
        assertFalse(music.mediaPlayer.isPlaying());
        music.playMusicButton.performClick();
        assertTrue(music.mediaPlayer.isPlaying());
    }

    @Test
    public void saveTrimsSongAndPutsItOnTheVideoThenReopensEditor() throws Exception {
        VideoMusicActivity music = openFromEditor();
        // The editor instance is taken before saving because the save is expected to finish that
        // old editor as well.
        VideoEditorActivity oldEditor = VideoEditorActivity.instance;
        tap(music, 0, longSong);

        music.saveButton.performClick();
        // Saving runs off the main thread, so the test waits until the music screen marks itself
        // finishing.
        await(music::isFinishing);

        assertTrue(oldEditor.isFinishing());
        // Both temporary audio files are gone once the merge is done.
        assertFalse(new File(appDir, "Audio/audio.mp3").exists());
        assertFalse(new File(appDir, "Audio/default.mp3").exists());
        File out = new File(music.outputVideoPath);
        assertEquals(new File(appDir, "Video"), out.getParentFile());
        assertTrue(out.getName().matches("Vid_\\d+\\.mp4"));
        MediaFigures.Figures figures = MediaFigures.probe(out);
        assertTrue(figures.hasVideo && figures.hasAudio);
        assertEquals(160, figures.width);
        // The output keeps the 3 s video length, within 200 ms, even though the chosen song lasts
        // 65 s.
        assertEquals(3000, figures.durationMs, 200);

        Intent next = shadowOf(music).getNextStartedActivity();
        assertEquals(out.getPath(), next.getStringExtra("VideoPath"));
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, next).setup().get();
        assertEquals(out.getPath(), editor.videoPath);
    }

    @Test
    public void unrunnableFfmpegShowsNotSupportedAndOkCloses() {
        // setProperty returns the previous value, which the finally block restores so later tests
        // still find a working ffmpeg.
        String saved = System.setProperty("ffmpeg.path", "/nonexistent");
        try {
            // Started directly rather than from the editor, since the not-supported dialog is
            // expected to appear during setup.
            VideoMusicActivity music = Robolectric.buildActivity(VideoMusicActivity.class,
                    new Intent().putExtra("VideoPath", video.getPath())).setup().get();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals(music.getString(R.string.device_not_supported), shadowOf(dialog).getTitle());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(music.isFinishing());
        } finally {
            if (saved == null) {
                System.clearProperty("ffmpeg.path");
            } else {
                System.setProperty("ffmpeg.path", saved);
            }
        }
    }

    @Test
    public void formatTimeFormatsMinutesAndSeconds() {
        // Without padding, 65 000 ms gives 1:05. With padding, 65 999 ms still gives 01:05, so
        // leftover milliseconds are dropped, not rounded.
        assertEquals("1:05", VideoMusicActivity.formatTime(65_000, false));
        assertEquals("01:05", VideoMusicActivity.formatTime(65_999, true));
        assertEquals("10:00", VideoMusicActivity.formatTime(600_000, true));
    }
}
