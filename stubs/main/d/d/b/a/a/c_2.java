// Stand-in for Google Mobile Ads: AdRequest and its Builder (obfuscated d.d.b.a.a.c_2 / c_2.a).
package d.d.b.a.a;

public class c_2 {

    /** AdRequest.ERROR_CODE_NO_FILL, what every load reports here. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class a {

        /** build(). */
        public c_2 a() {
            return new c_2();
        }
    }
}
