/*
 * Handles the splash screen's interstitial ad. When the ad is closed, it requests a new ad on
 * SplashScreenActivity's static interstitialAd. If the shared finishedSplash flag is set, it also
 * opens Splash2Activity and finishes the splash screen.
 */
package app.promo;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import ralrevel.slowmotionvideomakerfast.appsdata.Splash2Activity;
import ralrevel.slowmotionvideomakerfast.appsdata.SplashScreenActivity;

public class SplashScreenAdListener extends AdListener {

    public final SplashScreenActivity activity;


    public SplashScreenAdListener(SplashScreenActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * onAdLoaded and onAdOpened are deliberately empty.
     */
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
        // Load the next interstitial, then continue once the splash has finished
        SplashScreenActivity.interstitialAd.loadAd(new AdRequest.Builder().build());

        if (SplashScreenActivity.finishedSplash) {
            Intent intent = new Intent(activity, Splash2Activity.class);
            activity.startActivity(intent);
            activity.finish();
            // Clearing the static flag keeps a later ad close from launching Splash2Activity again
            // until the splash sets the flag once more.
            SplashScreenActivity.finishedSplash = false;
        }
    }
}
