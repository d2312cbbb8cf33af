/*
 * Common activity base that loads the app font in onCreate, deletes a file from disk and its
 * MediaStore video row, creates directories on demand, and applies the font across a view tree.
 * Subclasses call deleteFile and then deleteVideoContentUri with the same path, so the file and
 * its gallery entry both go. applyTypeface depends on onCreate having set appFont first.
 */
package app.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate and copied onto every TextView by applyTypeface, so it stays null until
     * onCreate has run.
     */
    public Typeface appFont;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appFont = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

    }

    /**
     * Returns true only when the path is non-empty, the file exists and File.delete succeeds. An
     * empty path only logs and returns false, and any exception is printed and also yields false.
     */
    @Override
    public boolean deleteFile(String file_path) {
        boolean deleted = false;
        try {
            if (file_path.equals("")) {
                Log.e("BaseActivity", "deleteFile: null path but valid");
            } else {
                File f = new File(file_path);
                if (f.exists()) {
                    // The log line below runs even if nothing was removed.
                    deleted = f.delete();
                }
                Log.e("BaseActivity", "deleteFile: " + file_path);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }


    public void deleteVideoContentUri(Context context, File file){
        try {
            String filePath = file.getAbsolutePath();
            ContentResolver cr = context.getContentResolver();
            // Finds the MediaStore video row whose DATA column equals the absolute path. If no row
            // matches, the cursor is closed and nothing is deleted.
            Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Video.Media._ID },
                    MediaStore.Video.Media.DATA + "=? ",
                    new String[] { filePath }, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                cursor.close();
                // Rebuilds the row's content Uri by appending its _ID (for example 42) to the
                // external video Uri, then deletes that row.
                Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,id+"");
                cr.delete(uri, null, null);
            } else if (cursor != null) {
                cursor.close();
            }
        }catch (Exception e){
            Log.e("BaseActivity", "deleteVideoContentUri: "+e);
        }
    }

    /**
     * Returns the path of dirname under external storage, calling mkdirs when it is missing; the
     * path is returned whether or not mkdirs succeeds.
     */
    public String ensureExternalDir(String dirname) {
        String dirPath = String.valueOf(Environment.getExternalStorageDirectory())+ "/" + dirname;
        File dir = new File(dirPath);
        if (dir.exists()) {
            dir = new File(String.valueOf(Environment.getExternalStorageDirectory())+ "/" + dirname);
        } else {
            dir.mkdirs();
        }
        return dir.getPath();
    }
    /**
     * Works like ensureExternalDir but under the given parent; for example ("/a", "b") returns
     * "/a/b".
     */
    public String ensureDir(String path,String dirname) {
        String dirPath = path + "/" + dirname;
        File dir = new File(dirPath);
        if (dir.exists()) {
            dir = new File(path + "/" + dirname);
        } else {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    public Typeface getSemiBoldTypeface(){
        return Typeface.createFromAsset(getAssets(), "fonts/seguisb.ttf");
    }

    /**
     * Walks the tree depth-first, recursing into nested ViewGroups, so Buttons and other TextView
     * subclasses inside layouts also get appFont.
     */
    public void applyTypeface(ViewGroup container){

        for ( int i = 0; i < container.getChildCount(); i++ ) {
            View child = container.getChildAt(i);
            if(child instanceof ViewGroup){
                applyTypeface((ViewGroup)child);
            }else if(child instanceof TextView){
                ((TextView) child).setTypeface(appFont);
            }
        }

    }

}
