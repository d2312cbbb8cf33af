/*
 * Robolectric test of VideoQuery.getAllVideos over a registered MediaStore provider. Four rows
 * point at a video made by TestMedia.video, a path with no file, a null path and a three-byte
 * file; only the two rows whose file exists are listed, the generated video first with its
 * duration and the other with duration 0.
 */
package app.data;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import app.audio.model.VideoItem;
import host.media.MediaFigures;
import host.media.MediaStoreProvider;
import host.media.TestMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoQueryTest {

    @Test
    public void skipsRowsWithoutAFileAndListsAnUnreadableFileWithNoDuration() throws Exception {
        File movies = new File(TestMedia.pinExternalStorage(), "Query");
        MediaStoreProvider.register();
        Context context = RuntimeEnvironment.getApplication();
        File good = TestMedia.video(new File(movies, "good.mp4"), 3, 320, 240);
        MediaFigures.register(good);
        File broken = new File(movies, "broken.mp4");
        // Three bytes make a file that exists but holds no readable video.
        Files.write(broken.toPath(), new byte[] {1, 2, 3});
        Object[][] rows = {{good.getPath(), 4}, {new File(movies, "gone.mp4").getPath(), 3}, {null, 2}, {broken.getPath(), 1}};
        for (Object[] row : rows) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, (String) row[0]);
            values.put(MediaStore.MediaColumns.DATE_ADDED, (Integer) row[1]);
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }

        List<VideoItem> videos = new VideoQuery(context).getAllVideos();

        assertEquals(2, videos.size());
        // The item's title holds the file path.
        assertEquals(good.getPath(), videos.get(0).title);
        // The duration is in milliseconds and is checked with 100 ms of slack.
        assertEquals(3000, videos.get(0).duration, 100);
        assertEquals(broken.getPath(), videos.get(1).title);
        assertEquals(0, videos.get(1).duration);
    }
}
