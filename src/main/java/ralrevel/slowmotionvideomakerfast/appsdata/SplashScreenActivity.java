package ralrevel.slowmotionvideomakerfast.appsdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.facebook.ads.AdSettings;

import d.d.b.a.a.c_2;
import d.d.b.a.a.h_2;

import app.promo.SplashScreenAdListener;

import ralrevel.slowmotionvideomakerfast.R;

/**
 * Launch screen. After 5000 ms it either shows the interstitial or opens Splash2Activity and
 * finishes. finishedSplash is true only on the first path, where this method neither starts
 * Splash2Activity nor finishes.
 */
public class SplashScreenActivity extends Activity {

    public static boolean finishedSplash = false;
    public static h_2 interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        AdSettings.addTestDevice(getResources().getString(R.string.device_id));
        interstitialAd = new h_2(this);
        interstitialAd.d(getString(R.string.admob_interstitial));
        interstitialAd.c(new SplashScreenAdListener(this));
        interstitialAd.b(new c_2.a().a());


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                boolean adShown = false;
                if (interstitialAd.a()) {
                    if (interstitialAd != null && interstitialAd.a()) {
                        interstitialAd.f();
                    }
                    adShown = true;
                } else {
                    Intent it = new Intent(SplashScreenActivity.this, Splash2Activity.class);
                    startActivity(it);
                    SplashScreenActivity.this.finish();
                    adShown = false;
                }
                // finishedSplash is static, so it keeps its value across instances within the same
                // process.
                SplashScreenActivity.finishedSplash = adShown;

            }
        }, 5000);
    }

}
