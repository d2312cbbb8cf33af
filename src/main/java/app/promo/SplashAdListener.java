/*
 * When the splash ad fails to load, makes the splash activity's bannerLayout visible; no other ad
 * event changes it here.
 */
package app.promo;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import ralrevel.slowmotionvideomakerfast.appsdata.Splash2Activity;

public class SplashAdListener extends AdListener {

    public final Splash2Activity activity;

    public SplashAdListener(Splash2Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.bannerLayout.setVisibility(View.VISIBLE);
    }
}
