/*
 * Completion listener that starts the media player again when playback ends, so the shared video
 * loops; the activity argument is not kept.
 */
package app.ui.activity;

import android.media.MediaPlayer;

import ralrevel.slowmotionvideomakerfast.app_data.activity.ShareVideoActivity;

public class ShareVideoCompletionListener implements MediaPlayer.OnCompletionListener {


    public ShareVideoCompletionListener(ShareVideoActivity shareVideoActivity){

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
