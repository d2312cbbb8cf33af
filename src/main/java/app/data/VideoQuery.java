/*
 * Lists the device's videos from the MediaStore, newest added first, keeping only rows whose file
 * still exists on disk. For each kept file a MediaMetadataRetriever reads the duration in
 * milliseconds, and the path and duration are wrapped in a VideoItem. Failures are handled per
 * row: a bad duration still lists the file with 0, and any other error on a row skips only that
 * row. Each call replaces the cursor and videos fields with fresh ones.
 */
package app.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;

import app.audio.model.VideoItem;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoQuery {
    public Cursor cursor;
    public Context mContext;
    public ArrayList<VideoItem> videos;

    public VideoQuery(Context context) {
        mContext = context;
        PreferenceManager.getDefaultSharedPreferences(context);
    }

    public ArrayList<VideoItem> getAllVideos() {
        // Build the query
        Uri videosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        // Only the DATA column, the file path, is fetched; the duration is read from the file
        // itself below.
        String[] projection = new String[]{MediaStore.Video.Media.DATA};
        String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";

        ContentResolver contentResolver = mContext.getApplicationContext().getContentResolver();

        // No selection is given, so every external video row is returned, ordered by DATE_ADDED
        // descending.
        cursor = contentResolver.query(videosUri, projection, null, null, sortOrder);
        // Looping through all rows and adding to list
        videos = new ArrayList<VideoItem>();
        int i = 1;
        long duration = 0;
        while (cursor.moveToNext()) {
            try {
                // The stored path is parsed as a Uri and its path part turned into a File, so rows
                // whose file is gone can be dropped.
                Uri path =
                        Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));

                File file = new File(path.getPath());
                if (file.exists()) {
                    String ext = FilenameUtils.getExtension(file.getAbsolutePath());

                    // each row starts from 0, so an unreadable file does not show the previous one's duration
                    duration = 0;
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        // setDataSource reads through the context and the path Uri; if it throws,
                        // parseInt is never reached and the duration stays 0.
                        retriever.setDataSource(this.mContext, path);
                        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        retriever.release();
                        // A null or non-numeric duration makes parseInt throw. That failure is
                        // only logged and the file is still listed, with duration 0.
                        duration = Integer.parseInt(time);
                    } catch (Exception ex) {
                        Log.e("MediaQuery", "getAllVideo: ");
                    }

                    try {
                        if (ext.equals("mp4") || ext.equals("MP4")) {
                            // the extension check has no effect: every video is listed
                        }
                        if (i % 15 == 0)
                            this.videos.add(new VideoItem("", file.getPath(), "", duration));
                        else
                            this.videos.add(new VideoItem("", file.getPath(), "", duration));
                        i++;
                    } catch (Exception e) {
                        Log.e("MediaQuery", "getAllVideo: " + e);
                    }
                }
            } catch (Exception e) {
                Log.e("MediaQuery", "getAllVideo: " + e);

            }
        }
        // The cursor is closed once every row is read; the list stays on the videos field and is
        // also returned.
        cursor.close();

        return videos;
    }
}
