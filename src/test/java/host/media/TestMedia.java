package host.media;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Media made at test time with Debian's ffmpeg, and one external storage folder for the whole
 * test run (StorageConfig.VIDEO_DIR is fixed when its class loads).
 */
public final class TestMedia {

    /**
     * Created once per run and reused, because StorageConfig.VIDEO_DIR already points inside it.
     */
    private static File externalStorage;

    private TestMedia() {
    }

    /** Points external storage at the run's folder; call it first in a test's setup. */
    public static File pinExternalStorage() throws IOException {
        if (externalStorage == null) {
            externalStorage = Files.createTempDirectory("external").toFile();
        }
        // Recreated in case a test removed it.
        externalStorage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(externalStorage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return externalStorage;
    }

    /** A test pattern video with a sine sound track. */
    public static File video(File file, int seconds, int width, int height) throws Exception {
        return ffmpeg(file, "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=" + width + "x" + height + ":rate=25",
                "-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest", "-pix_fmt", "yuv420p");
    }

    /** A sine tone. */
    public static File audio(File file, int seconds) throws Exception {
        return ffmpeg(file, "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds);
    }

    private static File ffmpeg(File file, String... args) throws Exception {
        file.getParentFile().mkdirs();
        // Four fixed arguments plus the output path, so two args give seven entries with the path
        // at index 6.
        String[] command = new String[args.length + 5];
        command[0] = "ffmpeg";
        command[1] = "-v";
        command[2] = "error";
        command[3] = "-y";
        System.arraycopy(args, 0, command, 4, args.length);
        command[command.length - 1] = file.getPath();
        // Inherited IO puts ffmpeg's error output into the test log.
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IOException("ffmpeg failed for " + file);
        }
        return file;
    }
}
