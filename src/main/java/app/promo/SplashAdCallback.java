package app.promo;

import com.google.android.gms.ads.VideoController;

import ralrevel.slowmotionvideomakerfast.appsdata.Splash2Activity;

/**
 * The activity argument is not stored, and onVideoEnd does nothing.
 */
public class SplashAdCallback extends VideoController.VideoLifecycleCallbacks {

    /**
     * The argument is never read, so any activity, or null, may be passed.
     */
    public SplashAdCallback(Splash2Activity activity) {
    }

    @Override
    public void onVideoEnd() {

    }
}
