/*
 * Ad video lifecycle callback for the trimmer screen that does nothing when the ad video ends and
 * keeps no activity reference.
 */
package app.ui.activity;

import com.google.android.gms.ads.VideoController;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoTrimmerActivity;

public class TrimmerAdCallback extends VideoController.VideoLifecycleCallbacks {

    public TrimmerAdCallback(VideoTrimmerActivity videoTrimmerActivity){
    }

    @Override
    public void onVideoEnd() {
    }
}
