// Stand-in for Google Mobile Ads: its NativeAppInstallAd implementation (obfuscated
// d.d.b.a.e.a.c70). No ad ever loads here, so none is ever made.
package d.d.b.a.e.a;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.util.ArrayList;
import java.util.List;

public class c70 extends NativeAppInstallAd {

    /** The ad's images. */
    public final List<Image> b = new ArrayList<>();
    /** The ad's icon. */
    public Image c;
    public CharSequence headline;
    public CharSequence body;
    public CharSequence callToAction;
    public Double starRating;
    public final VideoController videoController = new VideoController();

    @Override
    public CharSequence getBody() {
        return body;
    }

    @Override
    public CharSequence getCallToAction() {
        return callToAction;
    }

    @Override
    public CharSequence getHeadline() {
        return headline;
    }

    @Override
    public Double getStarRating() {
        return starRating;
    }

    @Override
    public VideoController getVideoController() {
        return videoController;
    }

    /** An ad image (NativeAd.Image). */
    public static class Image {

        public Drawable b;

        /** getDrawable(). */
        public Drawable a() {
            return b;
        }
    }
}
