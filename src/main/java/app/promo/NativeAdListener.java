/*
 * Shows a short toast with the numeric error code when a native ad fails to load, using the held
 * activity's application context.
 */
package app.promo;

import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

import ralrevel.slowmotionvideomakerfast.appsdata.BackActivity;

public class NativeAdListener extends AdListener {
    public final BackActivity activity;

    public NativeAdListener(BackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Toast.makeText(activity.getApplicationContext(), "Failed to load native ad: " + errorCode,
                Toast.LENGTH_SHORT).show();
    }
}
