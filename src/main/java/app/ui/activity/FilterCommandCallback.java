/*
 * Receives the lifecycle of a filter command run for VideoFilterActivity and drives that
 * activity's progressDialog: onStart shows it, onProgress turns the reported time= value into a
 * percentage of activity.duration, and onFinish dismisses it. On success the source video file and
 * its MediaStore row are deleted and a new VideoEditorActivity is opened on outputPath. On failure
 * a toast is shown and the preview resumes.
 */
package app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;
import android.widget.VideoView;

import app.ui.gallery.ffmpeg.CommandResponseHandler;
import ralrevel.slowmotionvideomakerfast.R;
import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoEditorActivity;
import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoFilterActivity;

import java.io.File;

public class FilterCommandCallback extends CommandResponseHandler {

    public final VideoFilterActivity activity;
    /**
     * Used only in the start and finish log lines.
     */
    public final String[] commandArgs;

    public FilterCommandCallback(VideoFilterActivity videoFilterActivity, String[] strArr) {
        this.activity = videoFilterActivity;
        this.commandArgs = strArr;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onSuccess(String message) {
        Log.d("VideoFilterActivity", "SUCCESS with output : " + message);
        this.activity.progressDialog.dismiss();

        // The source at videoPath is removed from disk first and then from MediaStore, both before
        // the editor is reopened.
        this.activity.deleteFile(this.activity.videoPath);

        this.activity.deleteVideoContentUri(activity.getApplicationContext(),new File(activity.videoPath));

        // Closes the existing editor through its static instance before a new one is opened on
        // outputPath.
        VideoEditorActivity.instance.finish();
        Intent intent = new Intent(this.activity, VideoEditorActivity.class);
        intent.putExtra("VideoPath", activity.outputPath);
        // NEW_TASK lets the editor start even though this filter activity finishes right after.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        this.activity.finish();

    }

    @Override
    public void onFailure(String message) {
        this.activity.progressDialog.dismiss();
        Log.d("VideoFilterActivity", "FAILED with output : " + message);
        Toast.makeText(this.activity, "Fail", Toast.LENGTH_SHORT).show();
        // Restarts the preview only when the activity has a video view.
        VideoView videoView = this.activity.videoView;
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void onFinish() {
        Log.d("VideoFilterActivity", "Finished command : ffmpeg " + this.commandArgs);
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onProgress(String message) {
        Log.d("VideoFilterActivity", "progress : " + message);
        if (message.contains("time=")) {
            // "time=" is followed by hh:mm:ss.xx; convert it to milliseconds
            String[] time = message.substring(message.lastIndexOf("time=") + 5, message.lastIndexOf("time=") + 16).split(":");
            // Example: "time=00:01:02.50" splits into 00, 01 and 02.50, which gives 0 + 60000 +
            // 2500 = 62500 ms.
            double hoursMs = Double.parseDouble(time[0].trim()) * 60.0d * 60.0d * 1000.0d;
            double minutesMs = Double.parseDouble(time[1].trim()) * 60.0d * 1000.0d + hoursMs;
            // The cast to long drops any fraction of a millisecond before the percentage is
            // computed.
            double elapsedMs = (long) (Double.parseDouble(time[2].trim()) * 1000.0d + minutesMs);
            double duration = this.activity.duration;
            // Assumes duration is in milliseconds. For example, 62500 of 125000 shows 50%.
            this.activity.progressDialog.setMessage("Please wait. " + ((int) (elapsedMs / duration * 100.0d)) + "%             ");
        }
    }

    @Override
    public void onStart() {
        Log.d("VideoFilterActivity", "Started command : ffmpeg " + this.commandArgs);
        this.activity.progressDialog.setMessage(this.activity.getResources().getString(R.string.apply_loader));
        this.activity.progressDialog.show();
    }
}
