// Stand-in for Google Mobile Ads: its client registry (obfuscated d.d.b.a.e.a.b10).
package d.d.b.a.e.a;

public class b10 {

    /** The ad client factory. */
    public static t00 c() {
        return new t00();
    }
}
