package app.promo.common.net;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Tells the promo server, once per install, that the app (by name) has started: a GET of
 * base URL + {@value #PATH} with the app name as query. The answer is only logged.
 */
public class GmCheckTask extends AsyncTask<String, Void, Integer> {

    public static final String PATH = "gm_check";
    public static final String TAG = "GmCheckTask";

    public final Context context;

    public GmCheckTask(Context context) {
        this.context = context;
    }

    @Override
    public Integer doInBackground(String... appNames) {
        // A one-slot array lets the anonymous callback set the value this method returns. It stays
        // 0 on an encoding error.
        final int[] status = {0};
        try {
            // Needs at least one name, and only the first is sent.
            String params = "app_name=" + URLEncoder.encode(appNames[0], "UTF-8");
            // request runs on this worker thread and calls back before it returns, so status[0] is
            // set when read.
            JsonFetcher.request(params, PATH, false, new JsonFetcher.FetchCallback() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    status[0] = statusCode;
                }

                @Override
                public void onFailure(int statusCode, String response) {
                    status[0] = statusCode;
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "encoding", e);
        }
        return status[0];
    }

    @Override
    public void onPostExecute(Integer status) {
        Log.i(TAG, "app start reported, status " + status);
    }
}
