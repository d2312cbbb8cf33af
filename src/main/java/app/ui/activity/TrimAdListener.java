package app.ui.activity;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoTrimmerActivity;

/**
 * Load errors are dropped: no message and no retry.
 */
public class TrimAdListener extends d.d.b.a.a.a {

        @Override
        public void d(int errorCode) {
        }

        public TrimAdListener(VideoTrimmerActivity activity) {

        }
    };
