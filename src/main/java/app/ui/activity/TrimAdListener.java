/*
 * Ad listener for the trimmer screen; its only override ignores load failures, and it does not
 * store the activity argument.
 */
package app.ui.activity;

import com.google.android.gms.ads.AdListener;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoTrimmerActivity;

public class TrimAdListener extends AdListener {

        @Override
        public void onAdFailedToLoad(int errorCode) {
        }

        public TrimAdListener(VideoTrimmerActivity activity) {

        }
    };
