/*
 * A confirmed single tap toggles playback of the trimmer video, keeping the play button and
 * progress message 2 in step with it.
 */
package app.trim.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import ralrevel.slowmotionvideomakerfast.app_data.videotrim.view.K4LVideoTrimmerNew;

public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final K4LVideoTrimmerNew trimmer;

    public TapGestureListener(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // onSingleTapConfirmed fires only once GestureDetector has ruled out a double tap.
        if (trimmer.videoView.isPlaying()) {
            trimmer.progressHandler.removeMessages(2);
            trimmer.videoView.pause();
            trimmer.playView.setVisibility(View.VISIBLE);
        } else {
            // Once resetSeekBar is set, the next play restarts from the static start position and
            // clears the flag.
            if (trimmer.resetSeekBar) {
                trimmer.resetSeekBar = false;
                trimmer.videoView.seekTo(K4LVideoTrimmerNew.startPosition);
            }
            trimmer.playView.setVisibility(View.GONE);
            trimmer.progressHandler.sendEmptyMessage(2);
            trimmer.videoView.start();
        }
        // The tap is consumed in both branches.
        return true;
    }
}
