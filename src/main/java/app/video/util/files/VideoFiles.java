package app.video.util.files;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.data.StorageConfig;

/**
 * The album folder (StorageConfig.VIDEO_DIR) and the saved videos in it.
 */
public class VideoFiles {

    /** The album folder; VideoListAdapter cuts the video name after this path. */
    public static final String folderPath = StorageConfig.VIDEO_DIR;

    /** The album folder as MyAlbumActivity names it for listing: the same folder. */
    public static final String folderName = StorageConfig.VIDEO_DIR;

    /**
     * The .mp4 paths in the folder, sorted by path, so every listing gives row i the same file.
     * A folder that does not exist lists nothing.
     */
    public static ArrayList<String> listFiles(String folder) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        // listFiles returns null for a missing or unreadable folder.
        if (files == null) {
            return paths;
        }
        for (File file : files) {
            // The suffix check is case-sensitive, so ".MP4" files are left out.
            if (file.isFile() && file.getName().endsWith(".mp4")) {
                paths.add(file.getAbsolutePath());
            }
        }
        // Sorted by full path string, which within one folder is by file name.
        Collections.sort(paths);
        return paths;
    }

    /** The same listing as listFiles, in the same order. */
    public static ArrayList<String> getVideoPaths(String folder) {
        return listFiles(folder);
    }

    /** Milliseconds as the row's time text: "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(long millis) {
        // Whole seconds only. Any remainder under 1000 ms is dropped.
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        // Example: 3725000 ms gives "1:02:05", and 65000 ms gives "01:05".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
