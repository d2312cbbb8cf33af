/*
 * Builds a VideoSource from a Uri on an AsyncTask worker thread and hands it to the listener back
 * on the UI thread. A failure in the background is kept in loadError instead of being thrown. The
 * post-execute step checks that field before it delivers anything.
 */
package app.data;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import app.ui.activity.SpeedVideoSourceListener;

import media.video.speed.view.VideoSource;

public class VideoLoadTask extends AsyncTask<Uri, Void, VideoSource> {
    public Context context;
    public Exception loadError;
    public VideoLoadCallback listener;
    public VideoSource loadedVideo;

    @Override
    public VideoSource doInBackground(Uri... params) {
        try {
            this.loadedVideo = new VideoSource(this.context, params[0]);
            return this.loadedVideo;
        } catch (Exception e) {
            this.loadError = e;
            return null;
        }
    }

    public VideoLoadTask(Context context, VideoLoadCallback callback) {
        this.context = context;
        this.listener = callback;
    }

    @Override
    public void onPostExecute(VideoSource video) {
        // On failure the listener is never called and the error is only logged; otherwise the
        // listener must be a SpeedVideoSourceListener, or the cast below throws.
        if (this.loadError != null) {
            Log.e("VideoSpeedOldActivity", "error loading video", this.loadError);
            return;
        }
        ((SpeedVideoSourceListener) this.listener).onDataSourceReady(this.loadedVideo);
    }
}
