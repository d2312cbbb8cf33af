/*
 * Lists every video returned by VideoQuery.getAllVideos in a two-column RecyclerView grid, under a
 * full-screen window. onCreate does all the work in one pass. It inflates the layout and wires the
 * close image to onBackPressed. It then sets fonts through BaseActivity's applyTypeface and
 * getSemiBoldTypeface, loads the videos, and attaches the grid manager and the adapter. The list
 * is loaded once, synchronously, inside onCreate.
 */
package ralrevel.slowmotionvideomakerfast.app_data.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapter.VideoGalleryAdapter;
import app.data.VideoQuery;
import app.audio.model.VideoItem;
import app.ui.activity.BaseActivity;
import app.ui.activity.MyVideoSpanLookup;

import ralrevel.slowmotionvideomakerfast.R;

import java.util.ArrayList;

public class MyVideoActivity extends BaseActivity {

    public ImageView closeButton;
    public TextView titleView;
    public RecyclerView recyclerView;
    public ArrayList<VideoItem> videoList;
    public VideoQuery videoLoader;
    public VideoGalleryAdapter galleryAdapter;

    @SuppressLint({"ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The flag is set before super.onCreate and setContentView, so the window carries it from
        // its first layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myvideoactivity);

        closeButton =  (ImageView) findViewById(R.id.close_btn_images);
        titleView = (TextView) findViewById(R.id.toolbarTitle);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The content root is passed so applyTypeface receives the whole inflated layout; the
        // title is then given the semi-bold face separately.
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content); applyTypeface(rootView);
        titleView.setTypeface(getSemiBoldTypeface());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        videoList = new ArrayList<>();
        videoLoader = new VideoQuery(this);
        // getAllVideos replaces the empty list made just above, so videoList and the adapter share
        // whatever VideoQuery returns.
        videoList = videoLoader.getAllVideos();
        galleryAdapter = new VideoGalleryAdapter(videoList, this, "Gallery",
                false, false);
        // 2 is the column count; MyVideoSpanLookup is set on the manager before the manager is
        // attached to the RecyclerView.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new MyVideoSpanLookup(this));
        recyclerView.setLayoutManager(manager);
        // The adapter is attached after the layout manager, so the first layout pass already uses
        // the two-column grid and its span lookup.
        recyclerView.setAdapter(galleryAdapter);

    }
}
