// Stand-in for Google Mobile Ads: the mediation adapter creator (obfuscated d.d.b.a.e.a.wd0).
package d.d.b.a.e.a;

public class wd0 {
}
