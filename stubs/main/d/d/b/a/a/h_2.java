// Stand-in for Google Mobile Ads: InterstitialAd (obfuscated d.d.b.a.a.h_2). No ad ever loads:
// isLoaded answers false, a load reports failure (no fill) to the listener on the main thread,
// and show does nothing.
package d.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h_2 {

    public final Context context;
    public String adUnitId;
    public a listener;

    public h_2(Context context) {
        this.context = context;
    }

    /** isLoaded(). */
    public boolean a() {
        return false;
    }

    /** loadAd(request). */
    public void b(c_2 request) {
        final a adListener = listener;
        if (adListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.d(c_2.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** setAdListener(listener). */
    public void c(a listener) {
        this.listener = listener;
    }

    /** setAdUnitId(id). */
    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** show(): nothing is loaded, so nothing is shown. */
    public void f() {
    }
}
