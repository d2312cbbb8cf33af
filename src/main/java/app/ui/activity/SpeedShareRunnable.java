/*
 * Runs after the speed export: closes the loading dialog, opens ShareVideoActivity on outputPath,
 * finishes the speed screen with a slide transition, and then shows the interstitial ad if one is
 * ready.
 */
package app.ui.activity;

import android.content.Intent;

import ralrevel.slowmotionvideomakerfast.R;
import ralrevel.slowmotionvideomakerfast.app_data.activity.ShareVideoActivity;
import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;

public class SpeedShareRunnable implements Runnable {

    public final VideoSpeedOldActivity activity;

    public SpeedShareRunnable(VideoSpeedOldActivity videoSpeedOldActivity) {
        this.activity = videoSpeedOldActivity;
    }

    @Override
    public void run() {

        this.activity.loadingDialog.dismiss();
        Intent intent = new Intent(this.activity, ShareVideoActivity.class);
        intent.putExtra("VideoPath", this.activity.outputPath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        this.activity.finish();
        // Called right after startActivity and finish so the slide animation applies to this
        // screen change.
        this.activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        // The ad is shown only when it exists, has loaded and has not been invalidated.
        if (this.activity.interstitialAd != null && this.activity.interstitialAd.isAdLoaded() && !this.activity.interstitialAd.isAdInvalidated()) {
            this.activity.interstitialAd.show();
        }

    }
}
