package app.ui.activity;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;

/**
 * Load errors are dropped, so nothing is shown and no retry happens.
 */
public class SpeedAdListener extends d.d.b.a.a.a {

    @Override
    public void d(int errorCode) {
    }

    public SpeedAdListener(VideoSpeedOldActivity activity) {

    }
}
