// Stand-in for Google Mobile Ads: the wrapper of an AdListener (obfuscated d.d.b.a.e.a.j00).
package d.d.b.a.e.a;

import d.d.b.a.a.a;

public class j00 {

    public final a listener;

    public j00(a listener) {
        this.listener = listener;
    }
}
