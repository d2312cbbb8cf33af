/*
 * Performs a confirmed delete for one VideoListAdapter row. It removes the file, drops its path at
 * the captured position and asks the media scanner to rescan that path. It then refreshes the list
 * and closes the dialog.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class DeleteConfirmListener implements View.OnClickListener {

        public final DeleteClickListener deleteClickListener;
        public final Dialog dialog;

    public DeleteConfirmListener(DeleteClickListener deleteClickListener, Dialog dialog) {
            this.deleteClickListener = deleteClickListener;
            this.dialog = dialog;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
			//delete code
            File file = new File(deleteClickListener.adapter.paths.get(deleteClickListener.position));

            if (file.exists()) {
                file.delete();
            }
            // The path is removed even when the file was already missing, which keeps paths in
            // step with the rows the list shows.
            deleteClickListener.adapter.paths.remove(deleteClickListener.position);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file+"")));
            deleteClickListener.adapter.context.sendBroadcast(mediaScanIntent);
            deleteClickListener.adapter.notifyDataSetChanged();
            // After the last video is deleted, a toast tells the user the list is now empty.
            if(deleteClickListener.adapter.paths.size()==0){
                Toast.makeText(deleteClickListener.adapter.context, "No Video Found..", Toast.LENGTH_LONG).show();
            }

            dialog.dismiss();
        }
    }
