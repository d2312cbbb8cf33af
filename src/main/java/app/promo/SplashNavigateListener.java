/*
 * Dialog button handler on the back screen that opens Splash2Activity and then dismisses the
 * dialog. The back activity is not finished, so it stays on the back stack.
 */
package app.promo;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import ralrevel.slowmotionvideomakerfast.appsdata.BackActivity;
import ralrevel.slowmotionvideomakerfast.appsdata.Splash2Activity;

public class SplashNavigateListener implements View.OnClickListener {

    public final BackActivity activity;
    public final Dialog dialog;

    public SplashNavigateListener(BackActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Splash2Activity.class));
        dialog.dismiss();
    }
}
