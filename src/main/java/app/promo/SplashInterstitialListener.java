package app.promo;

import ralrevel.slowmotionvideomakerfast.appsdata.Splash2Activity;

/**
 * The activity argument is not stored, and a() does nothing.
 */
public class SplashInterstitialListener extends d.d.b.a.a.i_2.a {

    public SplashInterstitialListener(Splash2Activity activity) {
    }

    @Override
    public void a() {

    }
}
