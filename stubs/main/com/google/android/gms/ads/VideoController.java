// Stand-in for Google Mobile Ads: VideoController and its VideoLifecycleCallbacks
// (com.google.android.gms.ads).
package com.google.android.gms.ads;

public class VideoController {

    public VideoLifecycleCallbacks callbacks;

    /** No ad, no video. */
    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public static abstract class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
