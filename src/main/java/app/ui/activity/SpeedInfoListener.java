/*
 * Logs one fixed message for every info event from SpeedVideoView, whatever what and extra are,
 * and returns false; the activity argument is not kept.
 */
package app.ui.activity;

import android.util.Log;

import media.video.speed.view.SpeedVideoView;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;

public class SpeedInfoListener implements SpeedVideoView.OnInfoListener {

    @Override
    public boolean onInfo(SpeedVideoView mediaPlayer, int what, int extra) {
        Log.d("VideoSpeedOldActivity", "onInfo MEDIA_INFO_VIDEO_RENDERING_START");
        return false;
    }

    public SpeedInfoListener(VideoSpeedOldActivity activity) {

    }
}
