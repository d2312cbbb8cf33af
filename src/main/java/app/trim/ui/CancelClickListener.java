/*
 * Handles the trimmer's cancel button: it stops the video and, when a host is set, sends a back
 * press to that host as a VideoTrimmerActivity.
 */
package app.trim.ui;

import android.util.Log;
import android.view.View;

import app.trim.callback.TrimHost;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoTrimmerActivity;
import ralrevel.slowmotionvideomakerfast.app_data.videotrim.view.K4LVideoTrimmerNew;

public class CancelClickListener implements View.OnClickListener {
    public final K4LVideoTrimmerNew trimmer;

    public CancelClickListener(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onClick(View v) {
        try {
            this.trimmer.videoView.stopPlayback();
            TrimHost trimHost =  this.trimmer.trimHost;
            // Playback is stopped even without a host; only the back press needs one.
            if (trimHost != null) {

                VideoTrimmerActivity trimmerActivity = (VideoTrimmerActivity) trimHost;
                Log.e("VideoTrimmerActivity", "cancelAction: " );

                trimmerActivity.onBackPressed();
            }

        } catch(Exception ex){
            // Any failure here, including a host that is not a VideoTrimmerActivity, is printed
            // and swallowed, so the click does not throw.
            ex.printStackTrace();
        }
    }
}
