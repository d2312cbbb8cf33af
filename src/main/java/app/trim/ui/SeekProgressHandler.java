/*
 * Forwards playback progress to the trimmer's static onVideoProgress, passing only the time and
 * dropping both buffer values.
 */
package app.trim.ui;

import app.trim.callback.SeekProgressListener;

import ralrevel.slowmotionvideomakerfast.app_data.videotrim.view.K4LVideoTrimmerNew;

public class SeekProgressHandler implements SeekProgressListener {
    public final K4LVideoTrimmerNew trimmer;

    public SeekProgressHandler(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onProgress(int timeMillis, int bufferPercent, float bufferRatio) {
        K4LVideoTrimmerNew.onVideoProgress(trimmer,timeMillis);
    }
}
