// Stand-in for Google Mobile Ads: AdListener (obfuscated d.d.b.a.a.a). No ad ever loads here;
// loads report a failure through d(int).
package d.d.b.a.a;

public abstract class a {

    /** onAdClosed. */
    public void c() {
    }

    /** onAdFailedToLoad(errorCode). */
    public void d(int errorCode) {
    }

    /** onAdLoaded. */
    public void h() {
    }

    /** onAdOpened. */
    public void i() {
    }
}
