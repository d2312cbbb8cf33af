/*
 * Runs after trimming: closes the progress dialog, registers the trimmed file in MediaStore, looks
 * up its content Uri, and opens VideoSpeedOldActivity with that Uri as data. It then finishes the
 * trimmer and shows the interstitial ad when it is loaded and valid.
 */
package app.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;
import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoTrimmerActivity;

import java.io.File;

public class TrimmerSaveTask implements Runnable {

    public final VideoTrimmerActivity activity;

    public TrimmerSaveTask(VideoTrimmerActivity videoTrimmerActivity) {
        this.activity = videoTrimmerActivity;
    }

    @Override

    public void run() {

        activity.progressDialog.dismiss();

        // The trimmed output is expected at vid_normal.mp4 in the app-specific external files
        // directory.
        String trimmedVideoPath = new File(activity.getExternalFilesDir(null).getPath()) + "/vid_normal.mp4";
        Log.e("===1","trimmedVideoPath: "+trimmedVideoPath);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.DATA, trimmedVideoPath);
        // The row is inserted before the lookup below, so the path already has a MediaStore entry
        // when getVideoContentUri is asked for it.
        activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

        Log.e("===2"," After trimmedVideoPath: "+trimmedVideoPath);
        Uri uri = activity.getVideoContentUri(trimmedVideoPath);
        // The Uri goes in as the intent's data rather than as an extra.
        activity.startActivity(new Intent(activity, VideoSpeedOldActivity.class).setData(uri));
        activity.finish();

        if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded() && !activity.interstitialAd.isAdInvalidated()) {
            activity.interstitialAd.show();
        }

    }
}
