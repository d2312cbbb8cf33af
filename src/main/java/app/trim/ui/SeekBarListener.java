/*
 * Connects the trimmer's SeekBar to it: progress changes and release go to static trimmer methods,
 * and touching the bar pauses playback first.
 */
package app.trim.ui;

import android.view.View;
import android.widget.SeekBar;

import ralrevel.slowmotionvideomakerfast.app_data.videotrim.view.K4LVideoTrimmerNew;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final K4LVideoTrimmerNew trimmer;

    public SeekBarListener(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        K4LVideoTrimmerNew.onSeekBarChanged(this.trimmer, progress, fromUser);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        K4LVideoTrimmerNew.onSeekBarReleased(this.trimmer, seekBar);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Cancels message 2, which TapGestureListener sends when playback starts, so no pending
        // one is handled while the user drags.
        this.trimmer.progressHandler.removeMessages(2);
        this.trimmer.videoView.pause();
        this.trimmer.playView.setVisibility(View.VISIBLE);
        this.trimmer.updateProgress(false);
    }


}
