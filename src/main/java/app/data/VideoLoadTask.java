package app.data;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import app.ui.activity.SpeedVideoSourceListener;

import f.a.a.a.j_2;

public class VideoLoadTask extends AsyncTask<Uri, Void, j_2> {
    public Context context;
    public Exception loadError;
    public VideoLoadCallback listener;
    public j_2 loadedVideo;

    /**
     * Runs off the main thread. An exception is stored instead of thrown, so onPostExecute can see
     * it.
     */
    @Override
    public j_2 doInBackground(Uri... params) {
        try {
            this.loadedVideo = d.d.b.b.a.Q(this.context, params[0]);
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
    public void onPostExecute(j_2 video) {
        // On failure only a log line is written, and the listener is never called.
        if (this.loadError != null) {
            Log.e("VideoSpeedOldActivity", "error loading video", this.loadError);
            return;
        }
        ((SpeedVideoSourceListener) this.listener).onDataSourceReady(this.loadedVideo);
    }
}
