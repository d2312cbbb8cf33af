package app.ui.activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import media.video.speed.view.SpeedVideoView;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;

/**
 * Hides the loading spinner once playback is prepared, then calls start().
 */
public class SpeedPreparedListener implements SpeedVideoView.OnPreparedListener {
    public final VideoSpeedOldActivity activity;

    @Override
    @SuppressLint("WrongConstant")
    public void onPrepared(SpeedVideoView mediaPlayer) {
        activity.progressBar.setVisibility(View.GONE);
        // An exception from start() is only logged, so it never propagates out of the callback.
        try {
            mediaPlayer.start();
            return;
        } catch (Exception e) {
            Log.e("VideoSpeedOldActivity", "onPrepared: " + e);
            return;
        }
    }

    public SpeedPreparedListener(VideoSpeedOldActivity activity) {
        this.activity = activity;
    }
}
