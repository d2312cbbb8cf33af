/*
 * Fills the speed screen's dialog with a loaded app-install native ad. It inflates the
 * ad_app_install layout, registers its headline, body, call-to-action, icon and rating views, and
 * copies the ad's text into them. It then uses the media view for video ads and a static image
 * view for all others. The finished view replaces whatever the dialog's native_advance_container
 * held, so a later load shows only the newest ad.
 */
package app.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import d.d.b.a.e.a.c70;

import ralrevel.slowmotionvideomakerfast.R;
import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;

public class SpeedNativeAdPopulator implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

    public final VideoSpeedOldActivity activity;
    public final Dialog dialog;

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAd) {
        // The dialog's content must include native_advance_container, or the later removeAllViews
        // call fails on null.
        FrameLayout frameLayout =
                (FrameLayout)dialog.findViewById(R.id.native_advance_container);
        NativeAppInstallAdView adView = (NativeAppInstallAdView)activity.getLayoutInflater()
                .inflate(R.layout.ad_app_install, null);
        VideoController videoController = nativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new SpeedAdCallback(activity));
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ImageView iconView = (ImageView) adView.getIconView();
        // The icon and the fallback image are both read through this cast, so nativeAd must be a
        // c70 instance or a ClassCastException is thrown.
        c70 adImpl = (c70) nativeAd;
        iconView.setImageDrawable(adImpl.c.b);
        MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
        ImageView imageView = (ImageView) adView.findViewById(R.id.appinstall_image);
        // Video ads use the media view, others show their first image
        if (videoController.hasVideoContent()) {
            adView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            // Reads entry 0 of adImpl.b, so that list must not be empty for an ad without video.
            imageView.setImageDrawable(adImpl.b.get(0).a());
        }
        if (nativeAd.getStarRating() == null) {
            // INVISIBLE rather than GONE keeps the rating bar's space, so the layout does not
            // shift when an ad has no rating.
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // The ad is attached only after every asset view has been registered and filled, so it
        // binds to the finished layout.
        adView.setNativeAd(nativeAd);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    public SpeedNativeAdPopulator(VideoSpeedOldActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
