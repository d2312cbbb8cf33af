package app.promo;

import android.widget.Toast;

import ralrevel.slowmotionvideomakerfast.appsdata.BackActivity;

public class NativeAdListener extends d.d.b.a.a.a {
    public final BackActivity activity;

    public NativeAdListener(BackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void d(int errorCode) {
        Toast.makeText(activity.getApplicationContext(), "Failed to load native ad: " + errorCode,
                Toast.LENGTH_SHORT).show();
    }
}
