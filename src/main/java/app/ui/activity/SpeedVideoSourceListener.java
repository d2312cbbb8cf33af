/*
 * When the video source is ready, stores it as loadedMedia and sets up the speed player in order:
 * set the source, seek to the saved position, apply the playback speed, then start.
 */
package app.ui.activity;

import app.data.VideoLoadCallback;
import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;
import media.video.speed.view.VideoSource;

public class SpeedVideoSourceListener implements VideoLoadCallback {

    public final VideoSpeedOldActivity activity;

    public SpeedVideoSourceListener(VideoSpeedOldActivity videoSpeedOldActivity){
        this.activity = videoSpeedOldActivity;
    }

    public void onDataSourceReady(VideoSource dataSource) {
        activity.loadedMedia = dataSource;
        activity.videoView.setVideoSource(dataSource);
        // The seek comes after setVideoSource so the saved position applies to the new source.
        activity.videoView.seekTo(activity.position);
        activity.videoView.setPlaybackSpeed(activity.playbackSpeed);
        activity.videoView.start();
    }
}
