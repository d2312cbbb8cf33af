// Stand-in for Google Mobile Ads: InterstitialAd (com.google.android.gms.ads). No ad ever loads:
// isLoaded answers false, a load reports failure (no fill) to the listener on the main thread,
// and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    public final Context context;
    public String adUnitId;
    public AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Unlike the SDK, nothing is requested; without a listener nothing happens.
     */
    public void loadAd(AdRequest request) {
        final AdListener adListener = listener;
        if (adListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Nothing is loaded, so nothing is shown. */
    public void show() {
    }
}
