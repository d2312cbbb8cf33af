/*
 * Dismiss listener for the trimmer screen that does nothing when the dialog closes and keeps no
 * activity reference.
 */
package app.ui.activity;

import android.content.DialogInterface;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoTrimmerActivity;

public class TrimmerDismissListener implements DialogInterface.OnDismissListener{


    public TrimmerDismissListener(VideoTrimmerActivity videoTrimmerActivity){
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
