// Stand-in for Google Mobile Ads: AdLoader (com.google.android.gms.ads). There is no ad network:
// a load reports failure (no fill) to the builder's AdListener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.d.b.a.e.a.l10;

public class AdLoader {

    public final Context context;
    public final l10 loader;

    public AdLoader(Context context, l10 loader) {
        this.context = context;
        this.loader = loader;
    }

    public void loadAd(AdRequest request) {
        // No request is made, unlike the SDK.
        final AdListener listener = loader.adListener();
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
