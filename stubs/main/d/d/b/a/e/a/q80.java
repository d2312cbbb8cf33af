// Stand-in for Google Mobile Ads: the wrapper of an OnUnifiedNativeAdLoadedListener
// (obfuscated d.d.b.a.e.a.q80).
package d.d.b.a.e.a;

import d.d.b.a.a.l.j_2;

public class q80 {

    public final j_2.a listener;

    public q80(j_2.a listener) {
        this.listener = listener;
    }
}
