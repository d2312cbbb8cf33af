/*
 * Checks that the shared ffmpeg runner rejects a second command with VideoException while a
 * process is alive and keeps the first process. It also checks that the runner reports idle once
 * that process ends and the main looper has run.
 */
package app.ui.gallery.ffmpeg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.error.VideoException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FfmpegRunnerTest {

    @Test
    public void refusesSecondCommandWhileOneRuns() throws Exception {
        FfmpegRunner runner = FfmpegRunner.getInstance(RuntimeEnvironment.getApplication());
        // -re reads the 20-second test source at real-time speed, so the process is still running
        // when the second execute is tried.
        String[] slow = {"-re", "-f", "lavfi", "-i", "testsrc=duration=20", "-f", "null", "-"};
        runner.execute(slow, new CommandResponseHandler());
        Process first = runner.process;
        try {
            assertTrue(runner.isCommandRunning());
            assertThrows(VideoException.class, () -> runner.execute(slow, new CommandResponseHandler()));
            assertSame(first, runner.process);
        } finally {
            first.destroy();
            first.waitFor();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(runner.isCommandRunning());
    }
}
