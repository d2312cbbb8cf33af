// Stand-in for Google Mobile Ads: UnifiedNativeAd and its OnUnifiedNativeAdLoadedListener
// (com.google.android.gms.ads.formats). No ad ever loads here, so the listener is never called.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
