// Stand-in for Google Mobile Ads: the wrapper of an AdListener (obfuscated d.d.b.a.e.a.j00).
package d.d.b.a.e.a;

import com.google.android.gms.ads.AdListener;

public class j00 {

    public final AdListener listener;

    public j00(AdListener listener) {
        this.listener = listener;
    }
}
