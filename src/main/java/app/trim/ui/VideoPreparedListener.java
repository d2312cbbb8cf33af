/*
 * Forwards the trimmer player's prepared event, with its MediaPlayer, to onVideoPrepared on the
 * trimmer.
 */
package app.trim.ui;

import android.media.MediaPlayer;

import ralrevel.slowmotionvideomakerfast.app_data.videotrim.view.K4LVideoTrimmerNew;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final K4LVideoTrimmerNew trimmer;
    public VideoPreparedListener(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        trimmer.onVideoPrepared(mp);
    }
}
