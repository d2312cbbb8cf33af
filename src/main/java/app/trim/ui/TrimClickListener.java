/*
 * Handles the trim button. A selection longer than 500 ms pauses the video, reads the full
 * duration and the frame size from the file, stretches a selection under one second toward one
 * second, and hands the trim to TaskExecutor. Shorter selections show a toast and end playback
 * instead. Start and end positions live in static fields of K4LVideoTrimmerNew, so the stretch
 * changes what the trim task reads.
 */
package app.trim.ui;

import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.task.TaskExecutor;
import app.trim.callback.TrimHost;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoTrimmerActivity;
import ralrevel.slowmotionvideomakerfast.app_data.videotrim.view.K4LVideoTrimmerNew;

import java.io.File;
import java.io.IOException;

public class TrimClickListener implements View.OnClickListener {
    public final K4LVideoTrimmerNew trimmer;

    public TrimClickListener(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onClick(View view) {
        String tag = K4LVideoTrimmerNew.TAG;
        // Selections longer than 500 ms go on; those still under 1000 ms are stretched further
        // down.
        if (((float) K4LVideoTrimmerNew.endPosition) - ((float) K4LVideoTrimmerNew.startPosition) > 500.0f) {
            this.trimmer.videoView.pause();


            Log.e(tag, "Trim");
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(this.trimmer.getContext(), this.trimmer.videoUri);
            // Duration in milliseconds; this retriever reads through the context and Uri, while
            // the second one below reads the plain file path.
            long videoDuration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            release(mediaMetadataRetriever);
            final String path = new File(this.trimmer.videoUri.getPath()).getPath();
            MediaMetadataRetriever sizeRetriever = new MediaMetadataRetriever();
            try {
                sizeRetriever.setDataSource(path);
                this.trimmer.videoHeight = Integer.parseInt(sizeRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                this.trimmer.videoWidth = Integer.parseInt(sizeRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                Log.e(tag, "Video Width:" + this.trimmer.videoWidth + " Video Height:" + this.trimmer.videoHeight);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                release(sizeRetriever);
            }
            float selected = this.trimmer.selectedDuration;
            // Example with selectedDuration 700, start 2000 and end 2700, so missing is 300: in a
            // 10000 ms video end becomes 3000, and in a 2800 ms video start becomes 1700. With
            // start 200, end 900 in a 1000 ms video, neither moves.
            if (selected < 1000.0f) {
                // stretch a selection shorter than one second, at the end if the video allows it, else at the start
                float end = (float) K4LVideoTrimmerNew.endPosition;
                float missing = 1000.0f - selected;
                if (((float) videoDuration) - end > missing) {
                    K4LVideoTrimmerNew.endPosition = (int) (missing + end);
                } else {
                    float start = (float) K4LVideoTrimmerNew.startPosition;
                    if (start > missing) {
                        K4LVideoTrimmerNew.startPosition = (int) (start - missing);
                    }
                }
            }
            TrimHost trimHost = this.trimmer.trimHost;
            if (trimHost != null) {
                VideoTrimmerActivity trimmerActivity = (VideoTrimmerActivity) trimHost;
                Log.e("VideoTrimmerActivity", "onTrimStarted: " );
            }

            // Empty tag and key with no delay keep the task out of the queue, so it goes straight
            // to the executor and trimVideo runs off the UI thread.
            TaskExecutor.schedule(new TrimTask(this.trimmer,"",0,""));
            // Logged after scheduling, so the trim may already be running.
            Log.e(tag, "Cuting Position:" + "Start:" + K4LVideoTrimmerNew.startPosition + " End:" + K4LVideoTrimmerNew.endPosition);
            return;
        }
        Log.e(tag, "Not Trim");
        Toast.makeText(this.trimmer.getContext(), "Please select minimum 1 second Duration.", Toast.LENGTH_SHORT).show();
        this.trimmer.playView.setVisibility(View.GONE);
        this.trimmer.onVideoCompleted();
    }

    /**
     * release is declared to throw IOException here; the exception is printed and not rethrown.
     */
    public static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
