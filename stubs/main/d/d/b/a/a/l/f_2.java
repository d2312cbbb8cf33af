// Stand-in for Google Mobile Ads: NativeAppInstallAd and its OnAppInstallAdLoadedListener
// (obfuscated d.d.b.a.a.l.f_2 / f_2.a). No ad ever loads here, so the listener is never called.
package d.d.b.a.a.l;

import d.d.b.a.a.i_2;

public abstract class f_2 {

    /** getBody(). */
    public abstract CharSequence b();

    /** getCallToAction(). */
    public abstract CharSequence c();

    /** getHeadline(). */
    public abstract CharSequence d();

    /** getStarRating(). */
    public abstract Double e();

    /** getVideoController(). */
    public abstract i_2 f();

    public interface a {

        /** onAppInstallAdLoaded(ad). */
        void a(f_2 ad);
    }
}
