/*
 * Reacts to the back-screen interstitial ad. When the user closes it, another ad request starts on
 * BackActivity's shared static interstitialAd, and the thank-you screen opens.
 */
package app.promo;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import ralrevel.slowmotionvideomakerfast.appsdata.BackActivity;
import ralrevel.slowmotionvideomakerfast.appsdata.ThankyouActivity;

public class BackInterstitialListener extends AdListener {

    public final BackActivity activity;

    public BackInterstitialListener(BackActivity activity) {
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
        // Load the next interstitial before leaving
        BackActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
        // Runs right after the load request, so closing the ad moves on whether or not the next ad
        // loads.
        activity.startActivity(new Intent(activity, ThankyouActivity.class));
    }
}
