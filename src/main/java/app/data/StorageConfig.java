/*
 * Shared static settings: a mutable filter index starting at 0 and a fixed video folder under
 * external storage.
 */
package app.data;

import android.os.Environment;

public class StorageConfig {
    public static int selectedFilterPosition = 0;
    public final static String VIDEO_DIR = Environment.getExternalStorageDirectory() + "/Slow Motion Video Maker/Video";
}
