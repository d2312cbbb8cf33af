/*
 * Load callback for the old speed screen that only logs whether the load succeeded or failed; it
 * stores no activity and changes no state.
 */
package app.ui.activity;

import android.util.Log;

import app.ui.gallery.ffmpeg.LoadResponseHandler;
import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;

public class SpeedCommandCallback extends LoadResponseHandler {

    public SpeedCommandCallback(VideoSpeedOldActivity videoSpeedOldActivity){

    }

    @Override
    public void onSuccess() {
        Log.d("VideoSpeedOldActivity", "ffmpeg : correct Loaded");
    }

    @Override
    public void onFailure() {
        Log.e("VideoSpeedOldActivity", "onFailure: ");
    }
}
