package ralrevel.slowmotionvideomakerfast.app_data;

import android.app.Application;

import java.io.File;

/**
 * Application class. appFolder is the app's external files folder, where the trimmer keeps its
 * silent audio track and writes vid_normal.mp4 (TrimmerSaveTask reads it from the same folder).
 */
public class MyApplication extends Application {

    public static File appFolder;

    @Override
    public void onCreate() {
        super.onCreate();
        // getExternalFilesDir returns null when shared storage is unavailable, and readers then
        // get null.
        appFolder = getExternalFilesDir(null);
    }
}
