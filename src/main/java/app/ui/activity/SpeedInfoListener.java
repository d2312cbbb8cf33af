package app.ui.activity;

import android.util.Log;

import f.a.a.a.i_2;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;

/**
 * Logs the rendering-start message for every what code, not only rendering start.
 */
public class SpeedInfoListener implements i_2.e_2 {

    @Override
    public boolean a(i_2 mediaPlayer, int what, int extra) {
        Log.d("VideoSpeedOldActivity", "onInfo MEDIA_INFO_VIDEO_RENDERING_START");
        // Always false, whatever the code.
        return false;
    }

    public SpeedInfoListener(VideoSpeedOldActivity activity) {

    }
}
