/*
 * Forwards the trimmer player's completion event to onVideoCompleted, the same method
 * RangeChangeHandler calls when a range gesture ends.
 */
package app.trim.ui;

import android.media.MediaPlayer;

import ralrevel.slowmotionvideomakerfast.app_data.videotrim.view.K4LVideoTrimmerNew;

public class TrimCompletionListener implements MediaPlayer.OnCompletionListener {
    public final K4LVideoTrimmerNew trimmer;
    public TrimCompletionListener(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        trimmer.onVideoCompleted();
    }
}
