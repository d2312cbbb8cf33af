/*
 * Dialog button handler for the filter screen that finishes VideoFilterActivity whichever button
 * was pressed, since which is ignored.
 */
package app.ui.activity;

import android.content.DialogInterface;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoFilterActivity;

public class VideoFilterFinishListener implements DialogInterface.OnClickListener {

    public final VideoFilterActivity activity;

    public VideoFilterFinishListener(VideoFilterActivity activity){
        this.activity =activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
