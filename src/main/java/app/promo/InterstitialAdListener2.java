package app.promo;

import android.content.Intent;

import ralrevel.slowmotionvideomakerfast.appsdata.BackActivity;
import ralrevel.slowmotionvideomakerfast.appsdata.ThankyouActivity;

/**
 * Keeps the activity only to start ThankyouActivity. The ad is read from BackActivity's static
 * field.
 */
public class InterstitialAdListener2 extends d.d.b.a.a.a {

    public final BackActivity activity;

    public InterstitialAdListener2(BackActivity activity) {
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
        // Load the next interstitial before leaving
        BackActivity.interstitialAd.b(new d.d.b.a.a.c_2.a().a());
        // Each call starts a new ThankyouActivity and leaves this activity running.
        activity.startActivity(new Intent(activity, ThankyouActivity.class));
    }
}
