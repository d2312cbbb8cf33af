package app.promo;

import android.content.Intent;

import ralrevel.slowmotionvideomakerfast.appsdata.Splash2Activity;
import ralrevel.slowmotionvideomakerfast.appsdata.SplashScreenActivity;

public class SplashScreenAdListener extends d.d.b.a.a.a {

    public final SplashScreenActivity activity;


    public SplashScreenAdListener(SplashScreenActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * h and i are deliberately empty.
     */
    @Override
    public void h() {
    }

    @Override
    public void i() {
    }

    @Override
    public void c() {
        // Load the next interstitial, then continue once the splash has finished
        SplashScreenActivity.interstitialAd.b(new d.d.b.a.a.c_2.a().a());

        // Navigation happens only if the splash has already finished. The flag is reset
        // afterwards, so a later call does nothing until it is set again.
        if (SplashScreenActivity.finishedSplash) {
            Intent intent = new Intent(activity, Splash2Activity.class);
            activity.startActivity(intent);
            activity.finish();
            SplashScreenActivity.finishedSplash = false;
        }
    }
}
