// Stand-in for Meta Audience Network: InterstitialAd (com.facebook.ads). No ad ever loads:
// isAdLoaded answers false, a load reports a no-fill error to the listener on the main thread,
// and show does nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

public class InterstitialAd implements Ad {

    public final Context context;
    public final String placementId;
    public boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        final InterstitialAdListener listener = config.listener;
        // A load without a listener is dropped here; the SDK would still request an ad.
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onError(InterstitialAd.this,
                            new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return true;
    }

    /** Nothing is loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }

    /**
     * Only sets the flag that stops a pending no-fill callback; the SDK's destroy also releases
     * the ad.
     */
    public void destroy() {
        destroyed = true;
    }

    public static class InterstitialLoadAdConfig {

        public final InterstitialAdListener listener;
        public final EnumSet<CacheFlag> cacheFlags;

        public InterstitialLoadAdConfig(InterstitialAdListener listener, EnumSet<CacheFlag> cacheFlags) {
            this.listener = listener;
            this.cacheFlags = cacheFlags;
        }
    }

    public static class InterstitialAdLoadConfigBuilder {

        public InterstitialAdListener listener;
        public EnumSet<CacheFlag> cacheFlags;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoadConfigBuilder withCacheFlags(EnumSet<CacheFlag> cacheFlags) {
            this.cacheFlags = cacheFlags;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener, cacheFlags);
        }
    }
}
