package app.promo;

import android.view.View;

import ralrevel.slowmotionvideomakerfast.appsdata.Splash2Activity;

public class SplashAdListener extends d.d.b.a.a.a {

    public final Splash2Activity activity;

    public SplashAdListener(Splash2Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void d(int i) {
        // The int argument is ignored. Each call makes the banner layout visible.
        activity.bannerLayout.setVisibility(View.VISIBLE);
    }
}
