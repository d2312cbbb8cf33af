package app.ui.activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import f.a.a.a.i_2;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;

/**
 * Shows the spinner while a seek runs. SpeedSeekCompleteListener hides it again.
 */
public class SpeedSeekListener implements i_2.h_2 {
    public final VideoSpeedOldActivity activity;

    @Override
    @SuppressLint("WrongConstant")
    public void a(i_2 mediaPlayer) {
        Log.d("VideoSpeedOldActivity", "onSeek");
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    public SpeedSeekListener(VideoSpeedOldActivity activity) {
        this.activity = activity;
    }
}
