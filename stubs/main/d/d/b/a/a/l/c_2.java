// Stand-in for Google Mobile Ads: NativeAdOptions and its Builder (obfuscated d.d.b.a.a.l.c_2 / c_2.a).
package d.d.b.a.a.l;

import d.d.b.a.a.j_2;

public class c_2 {

    public final j_2 videoOptions;

    public c_2(a builder) {
        this.videoOptions = builder.d;
    }

    public static class a {

        /** The video options. */
        public j_2 d;

        /** build(). */
        public c_2 a() {
            return new c_2(this);
        }
    }
}
