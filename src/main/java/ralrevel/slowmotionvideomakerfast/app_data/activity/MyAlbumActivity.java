/*
 * Shows the videos that VideoFiles.listFiles returns for VideoFiles.folderName in a GridView, with
 * a full-screen window. onCreate reads the folder once, so files added later appear only when the
 * activity is created again. Both the system back key and the on-screen back image end in
 * onBackPressed, which finishes this screen and then starts Splash2Activity.
 */
package ralrevel.slowmotionvideomakerfast.app_data.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import ralrevel.slowmotionvideomakerfast.R;
import ralrevel.slowmotionvideomakerfast.appsdata.Splash2Activity;

import app.gallery.adapter.VideoListAdapter;
import app.video.util.files.VideoFiles;

public class MyAlbumActivity extends AppCompatActivity {
    public VideoListAdapter adapter;
    public GridView gridView;
    public final static int initialPosition = 0;
    public ImageView backButton;

    /**
     * Runs the activity's own back dispatch (super.onBackPressed(), which finishes it), then
     * starts Splash2Activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        String folderName = VideoFiles.folderName;
        startActivity(new Intent(this, Splash2Activity.class));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_album);
        // Unlike the other activities, the full-screen flag is set after setContentView and not
        // before super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.gridView = (GridView) findViewById(R.id.rvMyDownloads);
        this.backButton =findViewById(R.id.backpress);

        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Delegating to onBackPressed gives the on-screen button the same
                // finish-then-splash behaviour as the system back key.
                MyAlbumActivity.this.onBackPressed();
            }
        });

        // The adapter gets the listing as it stands at creation; it is also kept in the adapter
        // field.
        VideoListAdapter listAdapter = new VideoListAdapter(this, VideoFiles.listFiles(VideoFiles.folderName));
        this.adapter = listAdapter;
        this.gridView.setAdapter(listAdapter);

        // The folder is listed a second time here only to print it to standard output behind a
        // DD-- prefix.
        StringBuilder sb = new StringBuilder();
        sb.append("DD--");
        sb.append(VideoFiles.listFiles(VideoFiles.folderName));
        System.out.println(sb.toString());
    }
}
