/*
 * Shows VideoSpeedOldActivity's progress bar and logs the event when a seek starts.
 * SpeedSeekCompleteListener or SpeedErrorListener hides the bar again afterwards.
 */
package app.ui.activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import media.video.speed.view.SpeedVideoView;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;

public class SpeedSeekListener implements SpeedVideoView.OnSeekListener {
    public final VideoSpeedOldActivity activity;

    @Override
    @SuppressLint("WrongConstant")
    public void onSeek(SpeedVideoView mediaPlayer) {
        Log.d("VideoSpeedOldActivity", "onSeek");
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    public SpeedSeekListener(VideoSpeedOldActivity activity) {
        this.activity = activity;
    }
}
