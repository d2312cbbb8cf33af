/*
 * When the speed video completes, calls VideoSpeedOldActivity.setupPlayer again to restart
 * playback, but only if the view is no longer playing.
 */
package app.ui.activity;

import android.util.Log;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;
import media.video.speed.view.SpeedVideoView;

public class SpeedCompletionListener implements SpeedVideoView.OnCompletionListener {

    public final VideoSpeedOldActivity activity;

    public SpeedCompletionListener(VideoSpeedOldActivity videoSpeedOldActivity){
        this.activity = videoSpeedOldActivity;
    }

    @Override
    public void onCompletion(SpeedVideoView videoView) {
        Log.e("VideoSpeedOldActivity", "onCompletion: on video complate ");
        // This guard keeps setupPlayer from running while the view still reports that it is
        // playing.
        if (!activity.videoView.isPlaying()) {
            VideoSpeedOldActivity.setupPlayer(activity);
        }
    }
}
