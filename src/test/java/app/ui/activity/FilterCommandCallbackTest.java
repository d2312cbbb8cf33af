/*
 * Checks that the filter command callback turns an ffmpeg progress line into a percentage in the
 * activity's progress dialog, and that a line with no progress time leaves the message unchanged.
 */
package app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoFilterActivity;

@RunWith(RobolectricTestRunner.class)
public class FilterCommandCallbackTest {

    @Test
    public void progressShowsElapsedShareOfDuration() {
        VideoFilterActivity activity = Robolectric.buildActivity(VideoFilterActivity.class).get();
        activity.progressDialog = new ProgressDialog(RuntimeEnvironment.getApplication());
        activity.progressDialog.create();
        // Twice the progress time below: time=01:01:32.00 is 3,692 s, or 3,692,000 ms, and
        // 3,692,000 / 7,384,000 gives the 50% checked next.
        activity.duration = 7_384_000;
        FilterCommandCallback callback = new FilterCommandCallback(activity, new String[0]);

        callback.onProgress("frame=   90 fps=0.0 q=-1.0 Lsize=   33kB time=01:01:32.00 bitrate=  88.2kbits/s speed=31x");
        assertEquals("Please wait. 50%", message(activity));
        // A header line carries only a Duration field and no time= value, so the percentage from
        // the previous line must stay.
        callback.onProgress("  Duration: 00:00:03.00, start: 0.000000, bitrate: 95 kb/s");
        assertEquals("Please wait. 50%", message(activity));
    }

    private static String message(VideoFilterActivity activity) {
        return shadowOf(activity.progressDialog).getMessage().toString().trim();
    }
}
