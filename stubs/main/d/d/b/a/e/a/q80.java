// Stand-in for Google Mobile Ads: the wrapper of an OnUnifiedNativeAdLoadedListener
// (obfuscated d.d.b.a.e.a.q80).
package d.d.b.a.e.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class q80 {

    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public q80(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
