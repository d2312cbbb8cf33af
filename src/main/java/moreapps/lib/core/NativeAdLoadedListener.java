package moreapps.lib.core;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import ralrevel.slowmotionvideomakerfast.appsdata.BackActivity;

/**
 * Keeps the loaded unified native ad of the exit dialog. A newer ad replaces, and destroys, the
 * one before.
 */
public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final BackActivity activity;

    public NativeAdLoadedListener(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // The old ad is destroyed before its reference is replaced. The first load finds null.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = ad;
    }
}
