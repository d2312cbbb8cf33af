package moreapps.lib.core;

import d.d.b.a.a.l.j_2;

import ralrevel.slowmotionvideomakerfast.appsdata.BackActivity;

/**
 * Keeps the loaded unified native ad of the exit dialog. A newer ad replaces, and destroys, the
 * one before.
 */
public class NativeAdLoadedListener implements j_2.a {

    public final BackActivity activity;

    public NativeAdLoadedListener(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(j_2 ad) {
        if (activity.adConfig != null) {
            activity.adConfig.a();
        }
        activity.adConfig = ad;
    }
}
