package app.ui.activity;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoTrimmerActivity;

/**
 * Ignores the activity it is given; closing the ad does nothing.
 */
public class TrimmerAdCallback extends d.d.b.a.a.i_2.a {

    public TrimmerAdCallback(VideoTrimmerActivity videoTrimmerActivity){
    }

    @Override
    public void a() {
    }
}
