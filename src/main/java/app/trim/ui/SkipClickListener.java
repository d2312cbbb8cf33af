/*
 * Skips trimming: it stops the video, registers the current file in the MediaStore as an mp4
 * video, then opens VideoSpeedOldActivity on that file's content Uri and closes the trimmer
 * activity. When no host is set, only the stop happens.
 */
package app.trim.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import app.trim.callback.TrimHost;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;
import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoTrimmerActivity;
import ralrevel.slowmotionvideomakerfast.app_data.videotrim.view.K4LVideoTrimmerNew;

public class SkipClickListener implements View.OnClickListener {
    public final K4LVideoTrimmerNew trimmer;

    public SkipClickListener(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onClick(View v) {
        this.trimmer.videoView.stopPlayback();
        TrimHost trimHost = this.trimmer.trimHost;
        if (trimHost != null) {


            // The host must be a VideoTrimmerActivity; nothing catches the cast, so any other host
            // type throws here.
            VideoTrimmerActivity trimmerActivity = (VideoTrimmerActivity) trimHost;
            String videoPath = trimmerActivity.videoPath;

            Log.e("===3", "skipAction: " + videoPath);
            ContentValues values = new ContentValues();
            values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
            values.put("mime_type", "video/mp4");
            values.put("_data", videoPath);
            trimmerActivity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            Log.e("===4", " After skipAction: " + videoPath);
            // The insert runs first, so a MediaStore row for the path exists when its content Uri
            // is looked up.
            Uri videoUri = trimmerActivity.getVideoContentUri(videoPath);
            trimmerActivity.startActivity(new Intent(trimmerActivity, VideoSpeedOldActivity.class).setData(videoUri));
            // finish removes the trimmer activity from the back stack, so going back from the
            // speed screen does not return here.
            trimmerActivity.finish();
        }
    }


}
