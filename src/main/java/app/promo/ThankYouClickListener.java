/*
 * Dialog button handler on the back screen. It dismisses the dialog, then shows BackActivity's
 * shared interstitial if one is loaded. When the ad is null or not loaded, it opens
 * ThankyouActivity directly instead.
 */
package app.promo;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import ralrevel.slowmotionvideomakerfast.appsdata.BackActivity;
import ralrevel.slowmotionvideomakerfast.appsdata.ThankyouActivity;

public class ThankYouClickListener implements View.OnClickListener {

    public final BackActivity activity;
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog is gone before the ad or the next screen appears.
        dialog.dismiss();
        // ThankyouActivity is started here only when there is no loaded ad. Otherwise this
        // listener does not start it.
        if (BackActivity.interstitialAd != null && BackActivity.interstitialAd.isLoaded()) {
            InterstitialAd interstitialAd = BackActivity.interstitialAd;
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                BackActivity.interstitialAd.show();
            }
        } else {
            activity.startActivity(new Intent(activity, ThankyouActivity.class));
        }
    }

    public ThankYouClickListener(BackActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
