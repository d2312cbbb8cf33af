package app.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;

import f.a.a.a.i_2;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;

/**
 * Hides the spinner so it does not keep spinning after a failure.
 */
public class SpeedErrorListener implements i_2.d_2 {
    public final VideoSpeedOldActivity activity;

    @Override
    @SuppressLint("WrongConstant")
    public boolean a(i_2 mediaPlayer, int what, int extra) {
        activity.progressBar.setVisibility(View.GONE);
        // Returns true for every what and extra code.
        return true;
    }

    public SpeedErrorListener(VideoSpeedOldActivity activity) {
        this.activity = activity;
    }
}
