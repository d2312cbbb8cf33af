package app.ui.activity;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;

/**
 * Callback with an empty body; the activity argument is not kept.
 */
public class SpeedAdCallback extends d.d.b.a.a.i_2.a {

    @Override
    public void a() {
    }

    public SpeedAdCallback(VideoSpeedOldActivity activity) {

    }
}
