// Stand-in for Google Mobile Ads: the task that makes an AdLoader builder (obfuscated d.d.b.a.e.a.x00).
package d.d.b.a.e.a;

import android.content.Context;

public class x00 {

    public final t00 factory;
    public final Context context;
    public final String adUnitId;
    public final wd0 adapterCreator;

    public x00(t00 factory, Context context, String adUnitId, wd0 adapterCreator) {
        this.factory = factory;
        this.context = context;
        this.adUnitId = adUnitId;
        this.adapterCreator = adapterCreator;
    }
}
