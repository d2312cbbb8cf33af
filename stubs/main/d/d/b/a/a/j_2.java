// Stand-in for Google Mobile Ads: VideoOptions and its Builder (obfuscated d.d.b.a.a.j_2 / j_2.a).
package d.d.b.a.a;

public class j_2 {

    public static class a {

        /** build(). */
        public j_2 a() {
            return new j_2();
        }
    }
}
