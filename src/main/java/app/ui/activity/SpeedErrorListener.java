/*
 * Playback error listener for VideoSpeedOldActivity. Whatever the error codes, it hides the
 * activity's progress bar so the spinner does not stay on screen, and it returns true.
 */
package app.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;

import media.video.speed.view.SpeedVideoView;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;

public class SpeedErrorListener implements SpeedVideoView.OnErrorListener {
    public final VideoSpeedOldActivity activity;

    @Override
    @SuppressLint("WrongConstant")
    public boolean onError(SpeedVideoView mediaPlayer, int what, int extra) {
        activity.progressBar.setVisibility(View.GONE);
        return true;
    }

    public SpeedErrorListener(VideoSpeedOldActivity activity) {
        this.activity = activity;
    }
}
