// Stand-in for Google Mobile Ads: the wrapper of an OnAppInstallAdLoadedListener
// (obfuscated d.d.b.a.e.a.l80).
package d.d.b.a.e.a;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

public class l80 {

    public final NativeAppInstallAd.OnAppInstallAdLoadedListener listener;

    public l80(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
        this.listener = listener;
    }
}
