// Stand-in for Google Mobile Ads: AdListener (com.google.android.gms.ads). No ad ever loads here;
// loads report a failure through onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
