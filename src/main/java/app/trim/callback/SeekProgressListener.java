/*
 * Single callback reporting a playback position together with buffer progress as a percent and a
 * ratio.
 */
package app.trim.callback;

public interface SeekProgressListener {
    void onProgress(int position, int bufferPercent, float bufferRatio);
}
