package app.promo;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import ralrevel.slowmotionvideomakerfast.appsdata.BackActivity;

public class MarketClickListener implements View.OnClickListener {

    public final BackActivity activity;
    public final Dialog dialog;

    public MarketClickListener(BackActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String url = "market://details?id="
                + activity.getPackageName();
        Uri uri = Uri.parse(url);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK together with CLEAR_TASK opens the store in a fresh task and clears whatever
        // that task held.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(activity, "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }
        // Runs after the try, so the dialog closes whether the store opened or the toast was
        // shown.
        dialog.dismiss();
    }
}
