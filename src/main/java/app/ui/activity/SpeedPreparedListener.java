package app.ui.activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import f.a.a.a.i_2;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;

/**
 * Hides the loading spinner once playback is prepared, then calls h().
 */
public class SpeedPreparedListener implements i_2.f_2 {
    public final VideoSpeedOldActivity activity;

    @Override
    @SuppressLint("WrongConstant")
    public void a(i_2 mediaPlayer) {
        activity.progressBar.setVisibility(View.GONE);
        // An exception from h() is only logged, so it never propagates out of the callback.
        try {
            mediaPlayer.h();
            return;
        } catch (Exception e) {
            Log.e("VideoSpeedOldActivity", "onPrepared: " + e);
            return;
        }
    }

    public SpeedPreparedListener(VideoSpeedOldActivity activity) {
        this.activity = activity;
    }
}
