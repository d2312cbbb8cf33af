/*
 * Previews a produced video as a fitted, looping player and hands its path on to the next editing
 * step. The path comes from the VideoPath extra in onCreate. The save, filter and music buttons
 * pass it as the same extra to ShareVideoActivity, VideoFilterActivity or VideoMusicActivity.
 * onPause pauses the VideoView and onResume starts it again. The static instance field is
 * overwritten by each newly created activity.
 */
package ralrevel.slowmotionvideomakerfast.app_data.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.ui.activity.BaseActivity;

import ralrevel.slowmotionvideomakerfast.R;

import java.io.File;

public class VideoEditorActivity extends BaseActivity implements View.OnClickListener {
  public ImageView backButton, musicButton, filterButton, saveButton ;
  public RelativeLayout videoLayout;
  public TextView titleView;
  public VideoView videoView;
  public String videoPath = "";
  /**
   * Assigned in onCreate and not cleared anywhere in this class, so it keeps referring to the last
   * created activity after that one finishes.
   */
  public static VideoEditorActivity instance;

  @Override
  public void onBackPressed() {
    // deleteFile is called before super.onBackPressed finishes the activity; the slide animation
    // is set right after the finish so it replaces the default exit transition.
    deleteFile(videoPath);
    super.onBackPressed();
    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
  }


  @Override
  public void onClick(View view) {

    int id = view.getId();
    // Save and filter pass videoPath on unchecked; only the music case below requires a non-null,
    // non-empty path, and otherwise only logs.
    if (id == R.id.btnSave) {
      Intent intent = new Intent(this, ShareVideoActivity.class);
      intent.putExtra("VideoPath", this.videoPath);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);

    } else {
      switch (id) {
        case R.id.btnAddFilter: {
          Intent intent2 = new Intent(this, VideoFilterActivity.class);
          intent2.putExtra("VideoPath", this.videoPath);
          intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent2);
          return;
        }

        case R.id.btnAddMusic: {
          if (this.videoPath != null) {
            if (!this.videoPath.equals("")) {
              Intent intent3 = new Intent(this, VideoMusicActivity.class);
              intent3.putExtra("VideoPath", this.videoPath);
              intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              startActivity(intent3);
              return;
            }
          }
          Log.e("VideoEditorActivity", "null path: ");
          return;
        }

        case R.id.btnBack:
          onBackPressed();
          return;

      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.videosave_activity);
    instance = this;
    // Without extras videoPath stays empty, and the player setup below only logs.
    if (getIntent().getExtras() != null) {
      this.videoPath = getIntent().getExtras().getString("VideoPath");
    }

    videoLayout = (RelativeLayout) findViewById(R.id.videoLayout);
    videoView = (VideoView) findViewById(R.id.videoview);
    musicButton = (ImageView) findViewById(R.id.btnAddMusic);
    filterButton = (ImageView) findViewById(R.id.btnAddFilter);
    backButton = (ImageView) findViewById(R.id.btnBack);
    saveButton = (ImageView) findViewById(R.id.btnSave);
    this.titleView = (TextView) findViewById(R.id.toolbarTitle);
    this.titleView.setText("Edit");
    this.saveButton.setVisibility(View.VISIBLE);

    backButton.setOnClickListener(this);
    saveButton.setOnClickListener(this);
    musicButton.setOnClickListener(this);
    filterButton.setOnClickListener(this);

    ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content); applyTypeface(rootView);
    titleView.setTypeface(getSemiBoldTypeface());

    // The player is set up only for a non-null, non-empty path to a file that exists. A missing
    // file, an empty path and a null path each log and return with no video loaded. Any exception
    // is logged together with its message.
    try {
      if (this.videoPath != null) {
        if (!this.videoPath.equals("")) {
          File dir = new File(this.videoPath);
          if (dir.exists()) {
            this.videoView.setVideoPath(this.videoPath);
            this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
              public void onPrepared(MediaPlayer mediaPlayer) {
                // f is the video's width-to-height ratio and f2/f3 the container's. A 1920x1080
                // video in a 1080x1920 layout gives 1.78 > 0.56, so the view becomes 1080 wide and
                // 1080/1.78 = 607 high. A 720x1280 video in a 1080x1000 layout gives 0.5625 <
                // 1.08, so the view becomes 1000 high and 1000×0.5625 = 562 wide. Either way the
                // view keeps the video's ratio inside the container.
                float f = ((float) mediaPlayer.getVideoWidth()) / ((float) mediaPlayer.getVideoHeight());
                int width = VideoEditorActivity.this.videoLayout.getWidth();
                int height = VideoEditorActivity.this.videoLayout.getHeight();
                float f2 = (float) width;
                float f3 = (float) height;
                ViewGroup.LayoutParams layoutParams = VideoEditorActivity.this.videoView.getLayoutParams();
                if (f > f2 / f3) {
                  layoutParams.width = width;
                  layoutParams.height = (int) (f2 / f);
                } else {
                  layoutParams.width = (int) (f3 * f);
                  layoutParams.height = height;
                }
                VideoEditorActivity.this.videoView.setLayoutParams(layoutParams);
                mediaPlayer.start();
              }
            });
            this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
              public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarting on completion makes the preview loop without end until the activity
                // pauses.
                mediaPlayer.start();
              }
            });
            return;
          }
          Log.e("VideoEditorActivity", "onCreate: ");
          return;
        }
      }
      Log.e("VideoEditorActivity", "onCreate: null path");
    } catch (Exception exception) {
      Log.e("VideoEditorActivity", "onCreate: " + exception);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (this.videoView != null) {
      if (this.videoView.isPlaying()) {
        this.videoView.pause();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (this.videoView != null) {
      // start is called on every resume, whether or not the video was playing when the activity
      // paused.
      this.videoView.start();
    }
  }
}
