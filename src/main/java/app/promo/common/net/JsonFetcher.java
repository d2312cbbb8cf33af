package app.promo.common.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the promo lists: an HTTP request of base URL + path, made on the calling thread, with
 * the answer given to the callback. The base URL is the system property {@value #BASE_URL_PROPERTY}
 * (default {@value #DEFAULT_BASE_URL}).
 */
public class JsonFetcher {

    public static final String BASE_URL_PROPERTY = "promo.base.url";
    public static final String DEFAULT_BASE_URL = "http://moreapps.example/appadmin/";
    /**
     * Used for both connect and read. A timeout ends in onFailure with status 0.
     */
    public static final int TIMEOUT_MS = 15000;

    public interface FetchCallback {
        void onSuccess(int statusCode, String response);

        void onFailure(int statusCode, String response);
    }

    public static String getBaseUrl() {
        // Read on every request, so a changed property applies to the next call.
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    /**
     * A GET of base URL + path, with params (if any) as its query (every caller asks for a GET).
     * A 2xx answer goes to onSuccess, any other to onFailure; with no answer at all the status is
     * 0 and the body the error's message.
     */
    public static void request(String params, String path, boolean post, FetchCallback callback) {
        String url = getBaseUrl() + path;
        // Null or empty params add no query, and the URL ends at the path.
        if (params != null && !params.isEmpty()) {
            url += "?" + params;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            // A non-2xx answer carries its body in the error stream, which may be null. readAll
            // turns null into an empty body.
            String body = readAll(ok ? connection.getInputStream() : connection.getErrorStream());
            if (ok) {
                callback.onSuccess(status, body);
            } else {
                callback.onFailure(status, body);
            }
        } catch (IOException e) {
            // valueOf turns a null message into the text "null" rather than passing null.
            callback.onFailure(0, String.valueOf(e.getMessage()));
        } finally {
            // Disconnect even when a callback throws. connection is null only when building the
            // URL or opening it failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads all bytes as UTF-8 and closes the stream, even after a read error.
     */
    public static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
