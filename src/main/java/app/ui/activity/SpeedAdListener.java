/*
 * Ad listener for the speed screen; its only override ignores load failures, and it does not store
 * the activity argument.
 */
package app.ui.activity;

import com.google.android.gms.ads.AdListener;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;

public class SpeedAdListener extends AdListener {

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    public SpeedAdListener(VideoSpeedOldActivity activity) {

    }
}
