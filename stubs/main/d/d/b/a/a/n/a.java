// Stand-in for Google Mobile Ads: its internal checks and logging (obfuscated d.d.b.a.a.n.a).
package d.d.b.a.a.n;

import android.util.Log;

public class a {

    public static final String TAG = "Ads";

    /** checkNotNull(reference, message). */
    public static <T> T e(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Logs an error. */
    public static void D0(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    /** Logs a warning. */
    public static void G0(String message, Throwable t) {
        Log.w(TAG, message, t);
    }
}
