/*
 * Drives the gallery screen from MediaStore rows. Three paths are inserted but only two files
 * exist, and the grid must show just those two with their durations. A tap on a file deleted after
 * listing must end with the progress dialog closed and no screen started. A tap on a present file
 * must copy its bytes into the app's external files folder and open the trimmer with a content URI
 * for that copy.
 */
package ralrevel.slowmotionvideomakerfast.app_data.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapter.VideoGalleryAdapter;


import host.media.MediaFigures;
import host.media.MediaStoreProvider;
import host.media.TestMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ralrevel.slowmotionvideomakerfast.R;

@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {

    @Test
    public void galleryListsExistingVideosAndTapCopiesOneIntoTheTrimmer() throws Exception {
        File movies = new File(TestMedia.pinExternalStorage(), "Movies");
        MediaStoreProvider.register();
        Context context = RuntimeEnvironment.getApplication();
        File six = TestMedia.video(new File(movies, "six.mp4"), 6, 320, 240);
        File three = TestMedia.video(new File(movies, "three.mp4"), 3, 320, 240);
        // gone.mp4 is never created, so it gets a MediaStore row but no figures; the grid leaving
        // it out shows that missing files are filtered.
        for (File file : new File[] {six, three, new File(movies, "gone.mp4")}) {
            if (file.exists()) {
                MediaFigures.register(file);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getPath());
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }

        MyVideoActivity gallery = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = gallery.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getChildCount());
        String[] durations = new String[2];
        int sixAt = -1;
        for (int i = 0; i < 2; i++) {
            durations[i] = ((TextView) grid.getChildAt(i).findViewById(R.id.txtDuration)).getText().toString();
            // Grid order is not asserted, so the six-second row is found by its 00:06 label and
            // the durations are compared after sorting.
            sixAt = durations[i].equals("00:06") ? i : sixAt;
        }
        Arrays.sort(durations);
        assertArrayEquals(new String[] {"00:03", "00:06"}, durations);

        // Deleted after listing, so the tap on the three-second row hits a file that no longer
        // exists.
        three.delete();
        grid.getChildAt(1 - sixAt).findViewById(R.id.media_img_bck).performClick();
        VideoGalleryAdapter adapter = (VideoGalleryAdapter) grid.getAdapter();
        // The work ends asynchronously, so the loop idles the looper and sleeps until the dialog
        // closes or five seconds pass.
        for (long end = System.currentTimeMillis() + 5000; adapter.progressDialog.isShowing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(adapter.progressDialog.isShowing());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        grid.getChildAt(sixAt).findViewById(R.id.media_img_bck).performClick();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(gallery).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        assertEquals(VideoTrimmerActivity.class.getName(), next.getComponent().getClassName());
        // Expected copy target: vid_default.mp4 in the app's external files folder. The started
        // intent's data URI must resolve to this path.
        File copy = new File(context.getExternalFilesDir(null), "vid_default.mp4");
        try (Cursor row = context.getContentResolver().query(next.getData(),
                new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            assertEquals(copy.getPath(), row.getString(0));
        }
        // Byte-for-byte equality shows the copy is the six-second source itself, not a re-encode.
        assertArrayEquals(Files.readAllBytes(six.toPath()), Files.readAllBytes(copy.toPath()));
    }
}
