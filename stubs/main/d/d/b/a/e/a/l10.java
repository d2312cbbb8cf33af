// Stand-in for Google Mobile Ads: the AdLoader builder (obfuscated d.d.b.a.e.a.l10). It keeps
// what it is given; R0() builds the loader (here the configured builder itself).
package d.d.b.a.e.a;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;

public class l10 {

    public final Context context;
    public final String adUnitId;
    public q80 unifiedListener;
    public l80 appInstallListener;
    public b60 options;
    public j00 listener;

    public l10(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /** forUnifiedNativeAd(listener). */
    public void T2(q80 listener) throws RemoteException {
        this.unifiedListener = listener;
    }

    /** forAppInstallAd(listener). */
    public void W1(l80 listener) throws RemoteException {
        this.appInstallListener = listener;
    }

    /** withNativeAdOptions(options). */
    public void o1(b60 options) throws RemoteException {
        this.options = options;
    }

    /** withAdListener(listener). */
    public void r0(j00 listener) throws RemoteException {
        this.listener = listener;
    }

    /** build(). */
    public l10 R0() throws RemoteException {
        return this;
    }

    /** The AdListener set with r0, or null. */
    public AdListener adListener() {
        return listener == null ? null : listener.listener;
    }
}
