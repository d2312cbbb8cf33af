package app.promo.common;

import d.d.b.a.a.l.j_2;

import ralrevel.slowmotionvideomakerfast.appsdata.Splash2Activity;

/**
 * Keeps the loaded unified native ad on the splash menu, so onDestroy destroys it. A newer ad
 * replaces, and destroys, the one before.
 */
public class NativeAdListener implements j_2.a {

    public final Splash2Activity activity;

    public NativeAdListener(Splash2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(j_2 ad) {
        if (activity.adController != null) {
            activity.adController.a();
        }
        activity.adController = ad;
    }
}
