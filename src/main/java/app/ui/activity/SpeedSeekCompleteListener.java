/*
 * Pairs with SpeedSeekListener: when a seek finishes in SpeedVideoView, it logs the event and
 * hides the progress bar that the start of the seek made visible. The spinner therefore shows only
 * while a seek is in progress.
 */
package app.ui.activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import media.video.speed.view.SpeedVideoView;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;

public class SpeedSeekCompleteListener implements SpeedVideoView.OnSeekCompleteListener {
    public final VideoSpeedOldActivity activity;

    @Override
    @SuppressLint("WrongConstant")
    public void onSeekComplete(SpeedVideoView mediaPlayer) {
        Log.d("VideoSpeedOldActivity", "onSeekComplete");
        activity.progressBar.setVisibility(View.GONE);
    }

    public SpeedSeekCompleteListener(VideoSpeedOldActivity activity) {
        this.activity = activity;
    }
}
