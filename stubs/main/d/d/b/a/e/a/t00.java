// Stand-in for Google Mobile Ads: its ad client factory (obfuscated d.d.b.a.e.a.t00), which
// makes the AdLoader builder for an ad unit.
package d.d.b.a.e.a;

import android.content.Context;

public class t00 {

    /** Makes the AdLoader builder for the task's ad unit. */
    public static l10 a(Context context, boolean remote, x00 task) {
        return new l10(task.context, task.adUnitId);
    }
}
