/*
 * Buffering listener for the speed player that only logs the buffered percentage; the
 * constructor's activity is not stored.
 */
package app.ui.activity;

import android.util.Log;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;
import media.video.speed.view.SpeedVideoView;

public class SpeedBufferingListener implements SpeedVideoView.OnBufferingUpdateListener {


    public SpeedBufferingListener(VideoSpeedOldActivity activity){
    }

    @Override
    public void onBufferingUpdate(SpeedVideoView videoView, int percent) {
        Log.d("VideoSpeedOldActivity", "onBufferingUpdate " + percent + "%");
    }
}
