// Stand-in for Google Mobile Ads: the wrapper of NativeAdOptions (obfuscated d.d.b.a.e.a.b60).
package d.d.b.a.e.a;

import d.d.b.a.a.l.c_2;

public class b60 {

    public final c_2 options;

    public b60(c_2 options) {
        this.options = options;
    }
}
