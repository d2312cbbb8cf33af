/*
 * Runs an external ffmpeg process for one command at a time and reports on it through a
 * CommandResponseHandler on the main thread. loadBinary starts the program with -version and
 * waits, so a missing or failing program surfaces as a MediaException. execute stores the started
 * process in the shared process field, and isCommandRunning checks that field, so a second call
 * throws VideoException while the first process is alive. A worker thread reads the merged output
 * line by line and posts each line as progress, then posts success or failure with the whole
 * output, followed by onFinish.
 */
package app.ui.gallery.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.error.MediaException;
import app.error.VideoException;

/**
 * Runs the host's ffmpeg program, one command at a time. The program is found through the
 * system property "ffmpeg.path" (default: "ffmpeg" on the PATH).
 */
public class FfmpegRunner {

    /**
     * Created on the first getInstance call and returned to every later caller, so the
     * single-command check in execute sees every caller's process.
     */
    public static FfmpegRunner instance;

    /**
     * Every handler callback of execute is posted here, so it runs on the main looper's thread in
     * the order posted.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Process process;

    public static FfmpegRunner getInstance(Context context) {
        if (instance == null) {
            instance = new FfmpegRunner();
        }
        return instance;
    }

    public static String getBinaryPath(Context context) {
        return System.getProperty("ffmpeg.path", "ffmpeg");
    }

    /**
     * exitValue throws IllegalThreadStateException while the process still runs, so a returned
     * value means it has ended.
     */
    public static boolean isProcessCompleted(Process process) {
        try {
            process.exitValue();
            return true;
        } catch (IllegalThreadStateException e) {
            return false;
        }
    }

    /** Checks that the binary runs; throws when it can't. */
    public void loadBinary(LoadResponseHandler handler) throws MediaException {
        try {
            Process check = new ProcessBuilder(getBinaryPath(null), "-version").redirectErrorStream(true).start();
            // Discards the version output, which stderr also feeds into through
            // redirectErrorStream.
            check.getInputStream().skip(Long.MAX_VALUE);
            if (check.waitFor() != 0) {
                throw new MediaException("ffmpeg exited with " + check.exitValue());
            }
        } catch (IOException | InterruptedException e) {
            throw new MediaException("ffmpeg can't run: " + e);
        }
        // These callbacks run on the calling thread, and only after the check passed; a failed
        // check throws rather than calling onFailure.
        handler.onStart();
        handler.onSuccess();
        handler.onFinish();
    }

    public boolean isCommandRunning() {
        return process != null && !isProcessCompleted(process);
    }

    /** Runs ffmpeg with these arguments on a worker thread; refuses while a command runs. */
    public synchronized void execute(String[] args, final CommandResponseHandler handler) throws VideoException {
        if (isCommandRunning()) {
            throw new VideoException("FFmpeg command is already running, you are only allowed to run single command at a time");
        }
        List<String> command = new ArrayList<>();
        command.add(getBinaryPath(null));
        command.addAll(Arrays.asList(args));
        final StringBuilder output = new StringBuilder();
        try {
            // Stderr is merged into stdout, so ffmpeg's log arrives in the one stream the worker
            // reads.
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // No input: an overwrite prompt gets end of input and fails instead of waiting.
            process.getOutputStream().close();
        } catch (IOException e) {
            // A process that fails to start still gets the full start, failure, finish sequence,
            // with the exception text as the message.
            mainHandler.post(() -> {
                handler.onStart();
                handler.onFailure(e.toString());
                handler.onFinish();
            });
            return;
        }
        // Captured in a local, so the worker reads and waits on the process it started even if the
        // field is replaced later.
        final Process running = process;
        mainHandler.post(handler::onStart);
        new Thread(() -> {
            int code;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(running.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    final String progress = line;
                    output.append(line).append('\n');
                    // Each line is posted as it arrives; output is appended only on this worker
                    // and is read only by the final posted task.
                    mainHandler.post(() -> handler.onProgress(progress));
                }
                code = running.waitFor();
            } catch (IOException | InterruptedException e) {
                output.append(e);
                // A read or wait error counts as failure: code -1, with the error text at the end
                // of the output.
                code = -1;
            }
            // Only exit code 0 is success; for example, exit code 1 leads to onFailure with the
            // whole output.
            final boolean success = code == 0;
            mainHandler.post(() -> {
                if (success) {
                    handler.onSuccess(output.toString());
                } else {
                    handler.onFailure(output.toString());
                }
                handler.onFinish();
            });
        }).start();
    }
}
