package app.ui.activity;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoTrimmerActivity;
import lib.ads.core.api.events.AdHandler;

/**
 * Ignores the activity it is given; closing the ad does nothing.
 */
public class TrimmerAdCallback extends AdHandler.Callback {

    public TrimmerAdCallback(VideoTrimmerActivity videoTrimmerActivity){
    }

    @Override
    public void onAdClosed() {
    }
}
