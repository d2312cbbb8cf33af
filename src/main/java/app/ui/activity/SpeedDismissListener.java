/*
 * Dismiss listener for the old speed screen that does nothing when the dialog closes and keeps no
 * activity reference.
 */
package app.ui.activity;

import android.content.DialogInterface;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoSpeedOldActivity;

public class SpeedDismissListener implements DialogInterface.OnDismissListener{



    public SpeedDismissListener(VideoSpeedOldActivity activity){

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
