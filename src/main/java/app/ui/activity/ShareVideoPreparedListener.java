/*
 * When the player is prepared, resizes the share screen's video view to fit inside videoLayout
 * while keeping the video's aspect ratio. It must run after videoLayout has been laid out, because
 * it reads that layout's width and height.
 */
package app.ui.activity;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import ralrevel.slowmotionvideomakerfast.app_data.activity.ShareVideoActivity;

public class ShareVideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final ShareVideoActivity activity;

    public ShareVideoPreparedListener(ShareVideoActivity shareVideoActivity){
        this.activity =shareVideoActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {


        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        float videoProportion = (float) videoWidth / (float) videoHeight;

        // Get the size of the video container
        int screenWidth = activity.videoLayout.getWidth();
        int screenHeight = activity.videoLayout.getHeight();
        float screenProportion = (float) screenWidth / (float) screenHeight;

        // Get the video view layout parameters
        ViewGroup.LayoutParams lp = activity.videoView.getLayoutParams();
        // A video wider than the container fills its width, otherwise its height; for example,
        // 1920x1080 (1.78) in a 1080x1920 container (0.56) gives 1080 wide and 1080 / 1.78 ≈ 607
        // high.
        if (videoProportion > screenProportion) {
            lp.width = screenWidth;
            lp.height = (int) ((float) screenWidth / videoProportion);
        } else {
            lp.width = (int) (videoProportion * (float) screenHeight);
            lp.height = screenHeight;
        }
        // Commit the layout parameters
        activity.videoView.setLayoutParams(lp);

    }
}
