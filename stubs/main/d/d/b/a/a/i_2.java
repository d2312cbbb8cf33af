// Stand-in for Google Mobile Ads: VideoController and its VideoLifecycleCallbacks
// (obfuscated d.d.b.a.a.i_2 / i_2.a; lib.ads.core.api.events.AdHandler.Callback is i_2.a).
package d.d.b.a.a;

public class i_2 {

    public a callbacks;

    /** hasVideoContent(): no ad, no video. */
    public boolean a() {
        return false;
    }

    /** setVideoLifecycleCallbacks(callbacks). */
    public void b(a callbacks) {
        this.callbacks = callbacks;
    }

    public static abstract class a {

        /** onVideoEnd. */
        public void a() {
        }
    }
}
