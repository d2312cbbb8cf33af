// Stand-in for Google Mobile Ads: the wrapper of an OnAppInstallAdLoadedListener
// (obfuscated d.d.b.a.e.a.l80).
package d.d.b.a.e.a;

import d.d.b.a.a.l.f_2;

public class l80 {

    public final f_2.a listener;

    public l80(f_2.a listener) {
        this.listener = listener;
    }
}
