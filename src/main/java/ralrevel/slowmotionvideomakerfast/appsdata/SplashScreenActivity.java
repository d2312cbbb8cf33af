/*
 * Shows a splash layout for five seconds while an interstitial loads. Then it either shows that
 * ad, or, when the ad is not yet loaded, opens Splash2Activity and finishes. finishedSplash
 * records which of the two happened. SplashScreenAdListener, which receives this activity, is
 * registered on the ad.
 */
package ralrevel.slowmotionvideomakerfast.appsdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.facebook.ads.AdSettings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.promo.SplashScreenAdListener;

import ralrevel.slowmotionvideomakerfast.R;

public class SplashScreenActivity extends Activity {

    /**
     * Static, so other classes can read it: true when the timer found the ad loaded and showed it,
     * false when it moved on directly.
     */
    public static boolean finishedSplash = false;
    public static InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // Registers the device id from resources as a test device with the com.facebook.ads
        // AdSettings.
        AdSettings.addTestDevice(getResources().getString(R.string.device_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        interstitialAd.setAdListener(new SplashScreenAdListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The no-argument Handler binds to the UI thread's looper here, so run executes on the UI
        // thread 5000 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                boolean adShown = false;
                // In the shown-ad branch this activity neither starts Splash2Activity nor finishes
                // itself.
                if (interstitialAd.isLoaded()) {
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                    adShown = true;
                } else {
                    Intent it = new Intent(SplashScreenActivity.this, Splash2Activity.class);
                    startActivity(it);
                    SplashScreenActivity.this.finish();
                    adShown = false;
                }
                SplashScreenActivity.finishedSplash = adShown;

            }
        }, 5000);
    }

}
