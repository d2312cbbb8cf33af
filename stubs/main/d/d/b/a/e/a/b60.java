// Stand-in for Google Mobile Ads: the wrapper of NativeAdOptions (obfuscated d.d.b.a.e.a.b60).
package d.d.b.a.e.a;

import com.google.android.gms.ads.formats.NativeAdOptions;

public class b60 {

    public final NativeAdOptions options;

    public b60(NativeAdOptions options) {
        this.options = options;
    }
}
