// Stand-in for Google Mobile Ads: UnifiedNativeAd and its OnUnifiedNativeAdLoadedListener
// (obfuscated d.d.b.a.a.l.j_2 / j_2.a). No ad ever loads here, so the listener is never called.
package d.d.b.a.a.l;

public abstract class j_2 {

    /** destroy(). */
    public abstract void a();

    public interface a {

        /** onUnifiedNativeAdLoaded(ad). */
        void a(j_2 ad);
    }
}
