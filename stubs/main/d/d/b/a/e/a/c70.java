// Stand-in for Google Mobile Ads: its NativeAppInstallAd implementation (obfuscated
// d.d.b.a.e.a.c70). No ad ever loads here, so none is ever made.
package d.d.b.a.e.a;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import d.d.b.a.a.i_2;
import d.d.b.a.a.l.f_2;

public class c70 extends f_2 {

    /** The ad's images. */
    public final List<Image> b = new ArrayList<>();
    /** The ad's icon. */
    public Image c;
    public CharSequence headline;
    public CharSequence body;
    public CharSequence callToAction;
    public Double starRating;
    public final i_2 videoController = new i_2();

    @Override
    public CharSequence b() {
        return body;
    }

    @Override
    public CharSequence c() {
        return callToAction;
    }

    @Override
    public CharSequence d() {
        return headline;
    }

    @Override
    public Double e() {
        return starRating;
    }

    @Override
    public i_2 f() {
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
