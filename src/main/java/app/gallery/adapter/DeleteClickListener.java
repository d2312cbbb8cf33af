/*
 * Handles a row's delete button in VideoListAdapter by showing a translucent confirmation dialog
 * with no title, built from the delete_confirmation layout. The yes button passes this listener
 * and the dialog to DeleteConfirmListener, which reads adapter and position from it. The no button
 * and a touch outside the dialog only dismiss it.
 */
package app.gallery.adapter;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import ralrevel.slowmotionvideomakerfast.R;

public class DeleteClickListener implements View.OnClickListener {

        public final VideoListAdapter adapter;
        public final int position;

        public DeleteClickListener(VideoListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v){
            final Dialog dialog = new Dialog(adapter.context, android.R.style.Theme_Translucent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.delete_confirmation);
            // A transparent window background lets the layout's own shape show without the default
            // dialog frame around it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);

            dialog.findViewById(R.id.delete_yes).setOnClickListener(new DeleteConfirmListener(this, dialog));
            dialog.findViewById(R.id.delete_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
