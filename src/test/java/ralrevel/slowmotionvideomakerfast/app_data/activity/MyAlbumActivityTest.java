/*
 * Tests the album screen over two generated clips in StorageConfig.VIDEO_DIR. Each grid row shows
 * a name, size and duration, play opens the player on that file, and share goes through a media
 * scan to a chooser. The delete dialog either removes a file and its row or leaves both. setUp
 * clears the folder, makes a.mp4 (2 s, 320x240) and b.mp4 (3 s, 160x120), registers their figures
 * and builds the activity, so the rows are expected in the order a, then b.
 */
package ralrevel.slowmotionvideomakerfast.app_data.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import app.data.StorageConfig;
import host.media.MediaFigures;
import host.media.MediaScannerStandIn;
import host.media.MediaStoreProvider;
import host.media.TestMedia;
import ralrevel.slowmotionvideomakerfast.R;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {
    private File a, b;
    private MyAlbumActivity album;

    @Before
    public void setUp() throws Exception {
        TestMedia.pinExternalStorage();
        // Clearing here as well removes files left by an earlier run, because pinExternalStorage
        // reuses one folder for the whole run.
        tearDown();
        a = TestMedia.video(new File(StorageConfig.VIDEO_DIR, "a.mp4"), 2, 320, 240);
        b = TestMedia.video(new File(StorageConfig.VIDEO_DIR, "b.mp4"), 3, 160, 120);
        // Registered before the activity is built so the rows can show durations; a file without
        // figures reads unknown, as the size test shows.
        MediaFigures.register(a.getPath());
        MediaFigures.register(b.getPath());
        album = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        File[] files = new File(StorageConfig.VIDEO_DIR).listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int i) {
        return album.gridView.getChildAt(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachVideoWithNameSizeAndDuration() {
        assertEquals(2, album.gridView.getChildCount());
        File[] files = {a, b};
        String[] times = {"00:02", "00:03"};
        for (int i = 0; i < 2; i++) {
            assertEquals(files[i].getName(), text(row(i), R.id.txttitle));
            // The size is whole kilobytes by integer division, so a 5,000-byte file would show
            // 4KB.
            assertEquals(files[i].length() / 1024 + "KB", text(row(i), R.id.txtSize));
            assertEquals(times[i], text(row(i), R.id.txtTime));
        }
    }

    @Test
    public void playOpensTheRowsVideoInThePlayer() {
        row(1).findViewById(R.id.btnPlay).performClick();
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(b.getPath(), next.getStringExtra("url"));
        Videoview player = Robolectric.buildActivity(Videoview.class, next).setup().get();
        assertEquals(b.getPath(), shadowOf(player.videoView).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());
    }

    @Test
    public void rowSizeIsKbUpTo1024KbThenWholeMbAndDurationIsUnknownWithoutFigures() throws Exception {
        String[] names = {"c.mp4", "d.mp4"};
        // 1024 KB stays in KB and 1536 KB becomes 1MB. The switch therefore happens above 1024 KB,
        // and megabytes are truncated rather than rounded.
        int[] kb = {1024, 1536};
        for (int i = 0; i < 2; i++) {
            try (RandomAccessFile f = new RandomAccessFile(new File(a.getParent(), names[i]), "rw")) {
                f.setLength(kb[i] * 1024L);
            }
        }
        // 3,725,000 ms is 3,725 s, or 1 h 2 min 5 s, shown as 1:02:05. With an hour present the
        // format is h:mm:ss. d.mp4 gets no metadata and must read unknown.
        ShadowMediaMetadataRetriever.addMetadata(new File(a.getParent(), "c.mp4").getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000");
        album = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        // The new files sort after a and b, at positions 2 and 3. Each row is built straight from
        // the adapter instead of being read from the grid's children.
        View c = album.adapter.getView(2, null, album.gridView);
        View d = album.adapter.getView(3, null, album.gridView);
        assertEquals("1024KB", text(c, R.id.txtSize));
        assertEquals("1:02:05", text(c, R.id.txtTime));
        assertEquals("1MB", text(d, R.id.txtSize));
        assertEquals("unknown", text(d, R.id.txtTime));
    }

    @Test
    @Config(shadows = MediaScannerStandIn.class)
    public void shareScansTheFileThenOffersTheScannedUri() {
        // The share flow queries the URI it gets back, so the MediaStore provider must be
        // registered before the click.
        MediaStoreProvider.register();
        row(1).findViewById(R.id.btnShare).performClick();
        idle();
        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals("Share Video", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the send intent, whose EXTRA_STREAM is the scanned content URI. That
        // URI's _data column must point back at b.mp4.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        try (Cursor c = album.getContentResolver().query(uri, new String[] {"_data"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(b.getPath(), c.getString(0));
        }
    }

    private Dialog askDelete(int i) {
        row(i).findViewById(R.id.btnDelete).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void deleteYesRemovesTheFileAndTheRow() throws Exception {
        askDelete(0).findViewById(R.id.delete_yes).performClick();
        idle();
        assertFalse(a.exists());
        assertEquals(1, album.gridView.getChildCount());
        assertEquals("b.mp4", text(row(0), R.id.txttitle));
        // No toast appears while a video remains. Play on the new first row still opens b, which
        // shows the positions were updated and not just the views.
        assertNull(ShadowToast.getLatestToast());
        row(0).findViewById(R.id.btnPlay).performClick();
        assertEquals(b.getPath(), shadowOf(album).getNextStartedActivity().getStringExtra("url"));

        askDelete(0).findViewById(R.id.delete_yes).performClick();
        idle();
        assertFalse(b.exists());
        assertEquals(0, album.gridView.getChildCount());
        // Deleting the last video shows the empty-album toast.
        assertEquals("No Video Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteNoOrATouchOutsideKeepsTheVideo() {
        Dialog dialog = askDelete(0);
        dialog.findViewById(R.id.delete_no).performClick();
        assertFalse(dialog.isShowing());
        dialog = askDelete(0);
        // ACTION_OUTSIDE dismisses the dialog like the No button does, and neither path deletes
        // the file or a row.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(a.exists());
        assertEquals(2, album.gridView.getChildCount());
    }
}
