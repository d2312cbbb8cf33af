/*
 * Gives the app one shared handle on the default SharedPreferences, created lazily on first
 * request, with string reads and writes.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsSingleton {
    public static PrefsSingleton instance;
    public SharedPreferences preferences;

    public PrefsSingleton(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PrefsSingleton getInstance(Context context) {
        // Double-checked creation: the first context passed in builds the instance, and contexts
        // given on later calls are ignored.
        if (instance == null) {
            synchronized (PrefsSingleton.class) {
                if (instance == null) {
                    instance = new PrefsSingleton(context);
                }
            }
        }
        return instance;
    }

    /**
     * The stored string, or "" when there is none.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // commit writes synchronously, so this call blocks until the value is stored; its boolean
        // result is dropped.
        preferences.edit().putString(key, value).commit();
    }
}
