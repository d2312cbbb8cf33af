/*
 * Populates the trimmer screen's dialog once an app-install native ad has loaded. It inflates the
 * ad_app_install layout, registers the headline, body, call-to-action, icon and rating views, and
 * copies the ad's texts into them. Video ads are shown in the media view; any other ad gets a
 * static image view. The built view replaces the previous contents of the dialog's
 * native_advance_container, so repeated loads leave only the latest ad.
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
import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoTrimmerActivity;

public class TrimNativeAdPopulator implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

    public final VideoTrimmerActivity activity;
    public final Dialog dialog;

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAd) {
        // The dialog's content must contain native_advance_container, otherwise removeAllViews
        // below fails on a null container.
        FrameLayout frameLayout =
                (FrameLayout)dialog.findViewById(R.id.native_advance_container);
        NativeAppInstallAdView adView = (NativeAppInstallAdView)activity.getLayoutInflater()
                .inflate(R.layout.ad_app_install, null);
        VideoController videoController = nativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new TrimmerAdCallback(activity));
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ImageView iconView = (ImageView) adView.getIconView();
        // The icon and the fallback image are both read through this cast, so nativeAd has to be a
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
            // Reads entry 0 of adImpl.b, so that list must not be empty when the ad has no video.
            imageView.setImageDrawable(adImpl.b.get(0).a());
        }
        if (nativeAd.getStarRating() == null) {
            // INVISIBLE keeps the rating bar's space, unlike GONE, so the layout does not shift
            // for an ad without a rating.
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // The ad is attached only once every asset view has been registered and filled, so it
        // binds to the complete layout.
        adView.setNativeAd(nativeAd);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    public TrimNativeAdPopulator(VideoTrimmerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
