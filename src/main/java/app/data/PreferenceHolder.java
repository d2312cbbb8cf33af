/*
 * Wraps the app's default SharedPreferences, fetched once from the given context and exposed as a
 * public field for callers to read and edit.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHolder {
    public SharedPreferences preferences;

    public PreferenceHolder(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
