/*
 * Video lifecycle callback for native ads on the speed screen; it ignores the end of a video and
 * keeps no reference to the activity.
 */
package app.ui.activity;

import com.google.android.gms.ads.VideoController;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;

public class SpeedAdCallback extends VideoController.VideoLifecycleCallbacks {

    @Override
    public void onVideoEnd() {
    }

    public SpeedAdCallback(VideoSpeedOldActivity activity) {

    }
}
