/*
 * Tests the filter screen with native graphics, so real PNG overlays and bitmaps are produced. It
 * covers the filter list drawn over a thumbnail of the clip's middle frame and previewing one
 * filter. It also covers a real ffmpeg save, where the filtered clip replaces the source in
 * storage and MediaStore and the editor reopens on it. The last test covers the failure paths for
 * an unreadable clip and a missing binary. setUp resets the static selection fields and removes
 * the overlay PNG, since both outlive a single test.
 */
package ralrevel.slowmotionvideomakerfast.app_data.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.StorageConfig;
import host.media.MediaFigures;
import host.media.MediaStoreProvider;
import host.media.TestMedia;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import ralrevel.slowmotionvideomakerfast.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoFilterActivityTest {
    private File ext, dir, png;

    @Before
    public void setUp() throws Exception {
        ext = TestMedia.pinExternalStorage();
        dir = new File(ext, "filter");
        png = new File(ext, "fx_filter.PNG");
        png.delete();
        // Both selections are static and survive between tests, so they are reset to stop an
        // earlier test's choice from leaking in.
        VideoFilterActivity.selectedFilter = -1;
        StorageConfig.selectedFilterPosition = 0;
    }

    @After
    public void tearDown() {
        for (File f : dir.listFiles()) f.delete();
        png.delete();
    }

    private VideoFilterActivity open(String path) {
        VideoFilterActivity a = Robolectric.buildActivity(VideoFilterActivity.class,
                new Intent().putExtra("VideoPath", path)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static View row(VideoFilterActivity a, int position, int id) {
        return a.filterRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsFiltersOverThumbnailAndTapPreviewsOne() throws Exception {
        String path = TestMedia.video(new File(dir, "pick.mp4"), 3, 320, 240).getPath();
        MediaFigures.register(path);
        File frame = new File(dir, "frame.png");
        // Extracts the frame at 1.5 s, the middle of the 3-second clip, and registers it with the
        // retriever shadow at 1,500,000 µs so the thumbnail can be compared with it.
        new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-ss", "1.5", "-i", path, "-frames:v", "1", frame.getPath())
                .inheritIO().start().waitFor();
        Bitmap middle = BitmapFactory.decodeByteArray(Files.readAllBytes(frame.toPath()), 0, (int) frame.length());
        ShadowMediaMetadataRetriever.addFrame(path, 1_500_000, middle);
        VideoFilterActivity a = open(path);

        a.findViewById(R.id.btn_save).performClick();
        // Saving before any filter is chosen only shows a toast: no output path is set and no
        // overlay PNG is written.
        assertEquals("Please select atleast one filter effect", ShadowToast.getTextOfLatestToast());
        assertNull(a.outputPath);
        assertFalse(png.exists());

        // There are 31 entries. Each is checked after scrolling to it so its holder exists, with
        // its name taken from filterNames and the very same thumbnail bitmap.
        assertEquals(31, a.filterAdapter.getItemCount());
        assertTrue(middle.sameAs(a.thumbnail));
        for (int i = 0; i < 31; i++) {
            a.filterRecyclerView.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(a.filterNames[i], ((TextView) row(a, i, R.id.txtFilterName)).getText().toString());
            assertSame(a.thumbnail, ((BitmapDrawable) ((ImageView) row(a, i, R.id.thumbnail_view)).getDrawable()).getBitmap());
        }

        // Tapping the last entry, index 30, shows its overlay drawable and colours only that row's
        // name as selected.
        row(a, 30, R.id.glitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.overlayImageView.getVisibility());
        assertEquals(R.drawable.image6, shadowOf(a.overlayImageView.getDrawable()).getCreatedFromResId());
        assertEquals(a.getColor(R.color.selected_filter_color), ((TextView) row(a, 30, R.id.txtFilterName)).getCurrentTextColor());
        assertEquals(a.getColor(R.color.black_mid), ((TextView) row(a, 29, R.id.txtFilterName)).getCurrentTextColor());
    }

    @Test
    public void filteredSaveReplacesSourceAndReopensEditor() throws Exception {
        String path = TestMedia.video(new File(dir, "save.mp4"), 3, 320, 240).getPath();
        MediaFigures.register(path);
        // A MediaStore row for the source is inserted so the test can check that saving removes
        // it.
        MediaStoreProvider.register();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, path);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class,
                new Intent().putExtra("VideoPath", path)).setup().get();
        editor.findViewById(R.id.btnAddFilter).performClick();
        // The filter screen is built from the intent the editor started, which keeps the editor
        // alive so its finishing can be checked later.
        VideoFilterActivity a = Robolectric.buildActivity(VideoFilterActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        row(a, 1, R.id.glitch).performClick();
        a.findViewById(R.id.btn_save).performClick();
        // The overlay PNG is already written when the click returns, and it matches the 320x240
        // frame size.
        BufferedImage overlay = ImageIO.read(png);
        assertEquals(320, overlay.getWidth());
        assertEquals(240, overlay.getHeight());
        String message = null;
        // Waits up to 60 s for the real ffmpeg run, idling the looper so progress updates land,
        // and keeps the last Please wait message seen.
        for (long end = System.currentTimeMillis() + 60_000; !a.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            CharSequence m = shadowOf(a.progressDialog).getMessage();
            if (m != null && m.toString().startsWith("Please wait")) {
                message = m.toString();
            }
        }
        assertTrue(a.isFinishing());
        // At least one progress message of the form "Please wait. N%" must have been shown.
        assertTrue(message, message.matches("Please wait\\. \\d+%\\s*"));

        File out = new File(a.outputPath);
        assertEquals(StorageConfig.VIDEO_DIR, out.getParent());
        assertTrue(out.getName().matches("Vid_\\d+\\.mp4"));
        // The output keeps the 3,000 ms length within 100 ms, so the filter does not retime the
        // clip.
        assertEquals(3000, MediaFigures.probe(out).durationMs, 100);
        assertFalse(new File(path).exists());
        // The source's MediaStore row is gone along with the file.
        try (Cursor c = a.getContentResolver().query(uri, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        // Saving finishes both the filter screen and the editor it came from, then starts a new
        // editor on the output path.
        assertTrue(editor.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), next.getComponent().getClassName());
        VideoEditorActivity reopened = Robolectric.buildActivity(VideoEditorActivity.class, next).setup().get();
        assertEquals(a.outputPath, shadowOf(reopened.videoView).getVideoPath());
        out.delete();
    }

    @Test
    public void unreadableVideoOrFailingBinaryToastsFailOrReportsDeviceNotSupported() throws Exception {
        File unread = new File(dir, "unread.mp4");
        // Three bytes are not a playable video, so save shows a Fail toast with no progress dialog
        // and no overlay written.
        Files.write(unread.toPath(), new byte[] {1, 2, 3});
        VideoFilterActivity u = open(unread.getPath());
        row(u, 0, R.id.glitch).performClick();
        u.findViewById(R.id.btn_save).performClick();
        assertEquals("Fail", ShadowToast.getTextOfLatestToast());
        assertFalse(u.progressDialog.isShowing());
        assertFalse(png.exists());

        File plain = TestMedia.video(new File(dir, "plain.mp4"), 1, 320, 240);
        File turned = new File(dir, "turned.mp4");
        // A copy tagged with a 90-degree rotation, so width and height are swapped in the overlay
        // below.
        new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-i", plain.getPath(), "-c", "copy",
                "-metadata:s:v:0", "rotate=90", turned.getPath()).inheritIO().start().waitFor();
        MediaFigures.register(turned);
        VideoFilterActivity a = open(turned.getPath());
        row(a, 0, R.id.glitch).performClick();
        String old = System.getProperty("ffmpeg.path");
        // Points the ffmpeg.path property at a path that does not exist. The finally block
        // restores the old value so other tests are not affected.
        System.setProperty("ffmpeg.path", "/nonexistent");
        try {
            a.findViewById(R.id.btn_save).performClick();
            BufferedImage overlay = ImageIO.read(png);
            // The overlay follows the displayed orientation: 240 wide by 320 high for the rotated
            // 320x240 clip.
            assertEquals(240, overlay.getWidth());
            assertEquals(320, overlay.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Fail", ShadowToast.getTextOfLatestToast());
            assertEquals(ShadowVideoView.START, shadowOf(a.videoView).getCurrentVideoState());
            assertFalse(a.progressDialog.isShowing());
            assertFalse(a.isFinishing());

            // A screen opened while the binary is missing shows the device-not-supported dialog,
            // and its positive button finishes the activity.
            VideoFilterActivity b = open(turned.getPath());
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(b.getString(R.string.device_not_supported), shadowOf(dialog).getTitle().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(b.isFinishing());
        } finally {
            if (old == null) System.clearProperty("ffmpeg.path"); else System.setProperty("ffmpeg.path", old);
        }
    }
}
