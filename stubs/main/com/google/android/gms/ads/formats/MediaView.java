// Stand-in for Google Mobile Ads: MediaView (com.google.android.gms.ads.formats), the view that
// plays a native ad's media. No ad ever loads here, so it stays empty.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
