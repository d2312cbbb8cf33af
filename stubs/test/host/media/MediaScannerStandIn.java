// Stand-in for the Android media scanner (MediaScannerConnection.scanFile), which Robolectric's own
// shadow only records without ever calling back. Like the system scanner, it enters each file in the
// MediaStore (authority "media": the MediaStore provider stand-in when a test registers it), or finds
// the row that already has its path, and reports the row's content uri, or null when that fails, to
// the callback on the main looper. Tests use it with @Config(shadows = MediaScannerStandIn.class).
package host.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaScannerConnection.class)
public class MediaScannerStandIn {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        if (paths == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 0; i < paths.length; i++) {
            final String path = paths[i];
            String mimeType = mimeTypes != null && i < mimeTypes.length ? mimeTypes[i] : null;
            final Uri uri = enter(context.getContentResolver(), path, mimeType);
            if (callback != null) {
                // The system scanner calls back on a worker thread, not the main one; here each
                // callback is posted to the main looper instead.
                main.post(() -> callback.onScanCompleted(path, uri));
            }
        }
    }

    private static Uri enter(ContentResolver resolver, String path, String mimeType) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        if (mimeType == null) {
            mimeType = URLConnection.guessContentTypeFromName(file.getName());
        }
        // Anything that is neither audio nor image goes into the video table, including an unknown
        // type; the system scanner files non-media under MediaStore.Files.
        Uri table = mimeType != null && mimeType.startsWith("audio/")
                ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : mimeType != null && mimeType.startsWith("image/")
                        ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        try {
            try (Cursor cursor = resolver.query(table, new String[] {MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?", new String[] {path}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return ContentUris.withAppendedId(table, cursor.getLong(0));
                }
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, path);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            if (mimeType != null) {
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            }
            return resolver.insert(table, values);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
