package app.promo.common;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import ralrevel.slowmotionvideomakerfast.appsdata.Splash2Activity;

/**
 * Keeps the loaded unified native ad on the splash menu, so onDestroy destroys it. A newer ad
 * replaces, and destroys, the one before.
 */
public class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final Splash2Activity activity;

    public NativeAdListener(Splash2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // Destroy the previous ad before its last reference is dropped. On the first load the
        // field is null.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = ad;
    }
}
