/*
 * Load-failure handler for the music screen: when the load reported through LoadResponseHandler
 * fails, it asks VideoMusicActivity to show its unsupported dialog.
 */
package app.ui.activity;

import app.ui.gallery.ffmpeg.LoadResponseHandler;
import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoMusicActivity;

public class MusicActivityCallback extends LoadResponseHandler {

    public final VideoMusicActivity activity;

    public MusicActivityCallback(VideoMusicActivity videoMusicActivity){
        this.activity = videoMusicActivity;
    }

    @Override
    public void onFailure() {
        int state = VideoMusicActivity.STATE_IDLE;
        this.activity.showUnsupportedDialog();
    }

}
