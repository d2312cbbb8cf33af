package helper.media.video.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * Figures of a media file.
 */
public class MediaUtils {

    /** The media's duration in milliseconds, or 0 when it can't be read. */
    public static long getDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration key gives 0. A non-numeric value throws and falls to the catch,
            // which also gives 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // Release errors are ignored so the result is still returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
