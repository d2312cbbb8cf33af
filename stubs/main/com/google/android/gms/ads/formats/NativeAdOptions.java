// Stand-in for Google Mobile Ads: NativeAdOptions and its Builder (com.google.android.gms.ads.formats).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {

    public final VideoOptions videoOptions;

    public NativeAdOptions(Builder builder) {
        this.videoOptions = builder.videoOptions;
    }

    /**
     * Only video options are kept; the SDK builder has more settings.
     */
    public static class Builder {

        public VideoOptions videoOptions;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
