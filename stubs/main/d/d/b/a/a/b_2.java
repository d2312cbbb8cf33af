// Stand-in for Google Mobile Ads: AdLoader (obfuscated d.d.b.a.a.b_2). There is no ad network:
// a load reports failure (no fill) to the builder's AdListener on the main thread.
package d.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.d.b.a.e.a.l10;

public class b_2 {

    public final Context context;
    public final l10 loader;

    public b_2(Context context, l10 loader) {
        this.context = context;
        this.loader = loader;
    }

    /** loadAd(request). */
    public void a(c_2 request) {
        final a listener = loader.adListener();
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.d(c_2.ERROR_CODE_NO_FILL);
            }
        });
    }
}
