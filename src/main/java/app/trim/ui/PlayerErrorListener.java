/*
 * Player error listener for the trimmer view that reports every error as handled.
 */
package app.trim.ui;

import android.media.MediaPlayer;

import app.trim.callback.TrimHost;

import ralrevel.slowmotionvideomakerfast.app_data.videotrim.view.K4LVideoTrimmerNew;

public class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final K4LVideoTrimmerNew trimmer;
    public PlayerErrorListener(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        TrimHost trimHost = trimmer.trimHost;
        // Returning true marks the error handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
