/*
 * Click handler for the share screen that starts the video view and hides the play/pause button
 * once playback begins.
 */
package app.ui.activity;

import android.view.View;

import ralrevel.slowmotionvideomakerfast.app_data.activity.ShareVideoActivity;

public class ShareVideoClickListener implements View.OnClickListener {

    public final ShareVideoActivity activity;

    public ShareVideoClickListener(ShareVideoActivity shareVideoActivity){
        this.activity = shareVideoActivity;
    }

    @Override
    public void onClick(View view) {
        activity.videoView.start();
        activity.playPauseButton.setVisibility(View.GONE);
    }
}
