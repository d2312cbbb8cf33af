/*
 * Previews a video with a selectable overlay image and then burns the chosen overlay into a new
 * copy of the video with ffmpeg. onCreate reads the video path from the intent and builds three
 * index-aligned arrays of drawables, enabled flags and names for the FilterAdapter. It also fits
 * the preview to the video's aspect ratio, reads the frame size and rotation, and loads the ffmpeg
 * binary. Picking an item sets the static selectedFilter and shows the overlay. Save scales that
 * drawable to the frame size, writes it as a PNG and runs an overlay command. A receiver
 * registered in onResume rebuilds the list.
 */
package ralrevel.slowmotionvideomakerfast.app_data.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import helper.media.video.util.MediaUtils;
import app.ui.activity.BaseActivity;
import app.ui.activity.FilterCommandCallback;
import app.ui.activity.VideoFilterFinishListener;
import app.gallery.adapter.FilterAdapter;
import app.ui.gallery.ffmpeg.LoadResponseHandler;
import app.ui.gallery.ffmpeg.FfmpegRunner;
import app.error.VideoException;
import app.error.MediaException;
import app.ui.gallery.selection.SelectionCallback;
import app.data.PreferenceHolder;
import app.data.StorageConfig;

import ralrevel.slowmotionvideomakerfast.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VideoFilterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * -1 means nothing is chosen, and save refuses to run in that state. Because the field is
     * static and onCreate does not reset it, a new instance of the activity starts with the last
     * choice.
     */
    public static int selectedFilter = -1;
    public static ImageView overlayImageView;
    public static FilterAdapter filterAdapter;
    public static RecyclerView filterRecyclerView;
    public static TextView toolbarTitle;
    /**
     * Holds one flag per entry and is read by the same index as filterImages and filterNames. All
     * three arrays have 31 entries.
     */
    public boolean[] filterEnabled;
    public PreferenceHolder appPreferences;
    public long duration;
    /**
     * rotation holds the metadata rotation as text, such as "90". It stays null when onCreate
     * could not read the video's size.
     */
    public String outputPath = null, rotation, filterImagePath = null, videoPath = null;
    public ProgressDialog progressDialog;
    /**
     * videoWidth and videoHeight are the stored frame size from metadata and set the size of the
     * overlay PNG. screenWidth and screenHeight are only passed to the adapter.
     */
    public int screenHeight, videoHeight, videoWidth, screenWidth;
    public VideoView videoView;
    public Bitmap thumbnail = null;
    public Integer[] filterImages;
    public FfmpegRunner ffmpeg;
    public LinearLayoutManager layoutManager;
    public String[] filterNames;
    public ImageView closeButton, saveButton;
    public RelativeLayout videoLayout;
    /**
     * Rebuilds the filter list when the user action broadcast arrives
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getStringExtra("FilterActivity_Key").equals(getClass())) {
                filterRecyclerView.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(VideoFilterActivity.this, LinearLayoutManager.HORIZONTAL, false);
            } else {
                filterRecyclerView.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(VideoFilterActivity.this, LinearLayoutManager.HORIZONTAL, false);
            }
            // Runs on every matching broadcast and replaces the layout manager built in onCreate.
            filterRecyclerView.setLayoutManager(layoutManager);

            // The new adapter replaces the one from onCreate, so its selection callback has to be
            // assigned again below, or taps would no longer update the preview.
            filterAdapter = new FilterAdapter(VideoFilterActivity.this, filterImages, filterEnabled, filterNames, screenHeight, screenWidth, thumbnail);
            filterRecyclerView.setAdapter(filterAdapter);
            // Reads the saved list position, defaulting to 0 when the key is absent, so the
            // rebuilt list reopens near that item.
            int pos = appPreferences.preferences.getInt("UnlockFilterPosition", 0);

            filterRecyclerView.scrollToPosition(pos);

            // Mirrors the callback set in onCreate, so both adapters update the preview the same
            // way.
            filterAdapter.callback = new SelectionCallback<Boolean, Integer, Integer>() {
                @Override
                public void onSelected(Boolean item, Integer position, Integer text) {
                    // selectedFilter is static and is also copied into StorageConfig, so the choice
                    // outlives this instance and is seen by code outside the activity.
                    selectedFilter = position;
                    StorageConfig.selectedFilterPosition = position;
                    overlayImageView.setVisibility(View.VISIBLE);
                    // The adapter position is used directly as an index into filterImages, so the
                    // adapter's item order must match this array.
                    overlayImageView.setImageResource(filterImages[selectedFilter]);
                    // Rebinds every item, not just the tapped one.
                    filterAdapter.notifyDataSetChanged();

                }
            };

        }
    };

    /**
     * Delegates to the default behavior; the close button routes through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v2) {
        // Only the save and close buttons are handled; any other view id falls through and does
        // nothing.
        int id = v2.getId();
        if (id != R.id.btn_save) {
            if (id == R.id.close_btn_images) {
                onBackPressed();
            }
        } else {
            // The dialog is shown first and dismissed on each failure path. It stays open when the
            // command is handed to ffmpeg.
            progressDialog.show();
            if (videoView != null) {
                videoView.pause();
            }
            if (selectedFilter == -1) {
                Toast.makeText(getApplicationContext(), "Please select atleast one filter effect", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                return;
            }
            // rotation stays null when onCreate could not read the size, so there is nothing to
            // scale the overlay to.
            if (rotation == null) {
                progressDialog.dismiss();
                Toast.makeText(this, "Fail", Toast.LENGTH_SHORT).show();
                return;
            }
            Bitmap bitmap;
            Bitmap newBitmap;
            // With a rotation of 90 or 270 the stored frame is shown turned, so the overlay is
            // scaled with width and height swapped. For example, stored 1920x1080 with rotation
            // "90" gives a bitmap 1080 wide and 1920 tall.
            if ((rotation.equals("90")) || (rotation.equals("270"))) {
                bitmap = BitmapFactory.decodeResource(getResources(), filterImages[selectedFilter]);
                // The last argument false turns off bilinear filtering when scaling.
                newBitmap = Bitmap.createScaledBitmap(bitmap, videoHeight, videoWidth, false);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), filterImages[selectedFilter]);
                newBitmap = Bitmap.createScaledBitmap(bitmap, videoWidth, videoHeight, false);
            }

            // The overlay goes to a fixed name in the external storage root, so each save
            // overwrites the previous PNG.
            File image = new File(Environment.getExternalStorageDirectory().getAbsolutePath().toString(), "fx_filter.PNG");
            OutputStream fOut = null;
            try {
                fOut = new FileOutputStream(image);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                newBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
            } catch (IOException e) {
                // Without the overlay file there is nothing to encode.
                e.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(this, "Fail", Toast.LENGTH_SHORT).show();
                return;
            }

            // ffmpeg reads the overlay from this path as its second input.
            filterImagePath = image.getAbsolutePath();

            String appName = StorageConfig.VIDEO_DIR;
            // The millisecond timestamp gives each save its own .mp4 name inside the Video folder.
            outputPath = ensureDir(ensureExternalDir("Slow Motion Video Maker"), "Video") + "/" + "Vid" + "_" + System.currentTimeMillis() + ".mp4";
            // The overlay filter puts the image's bottom-right corner at the frame's bottom-right.
            // Because the image was scaled to the frame size, the offset works out to 0,0 and it
            // covers the whole frame. Output is forced to 30 fps at a fixed 5000k bitrate, and the
            // audio stream is copied.
            final String[] complexCommand = new String[]{
                    "-y", "-i", videoPath,
                    "-i", filterImagePath,
                    "-filter_complex", "overlay=main_w-overlay_w:main_h-overlay_h",
                    "-r", "30", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k",
                    "-vcodec", "mpeg4", "-acodec", "copy", "-ab", "48000", "-ac", "2", "-ar", "22050",
                    "-c:v", "libx264", "-preset", "superfast", outputPath
            };

            if (complexCommand.length == 0) {
                progressDialog.dismiss();
                Toast.makeText(this, getString(R.string.empty_command_toast), Toast.LENGTH_SHORT).show();
                return;
            }

            // FilterCommandCallback receives this activity and the command, so any work after
            // encoding happens there.
            try {
                ffmpeg.execute(complexCommand, new FilterCommandCallback(this, complexCommand));
            } catch (VideoException e2) {
                // On a VideoException only the log and stack trace record the failure; the dialog
                // is dismissed with no message to the user.
                Log.e("VideoFilterActivity", "execFFmpegBinary: " + e2);
                e2.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the preview can use the full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.videofilter);

        appPreferences = new PreferenceHolder(getApplicationContext());
        Intent intent = getIntent();
        if (intent != null) {
            videoPath = intent.getStringExtra("VideoPath");
            // The MINI_KIND thumbnail of the source video is given to the adapter for the item
            // previews.
            thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);       //Set thumbnail image
            // duration is stored but not read anywhere else in this class.
            duration = MediaUtils.getDuration(VideoFilterActivity.this, Uri.parse(videoPath));
        }

        Display dis = getWindowManager().getDefaultDisplay();
        this.screenHeight = dis.getHeight();
        this.screenWidth = dis.getWidth();

        // The order here sets the adapter positions: image6 is placed last, so position 30 shows
        // image6 and positions 6 to 29 show image7 to image30.
        filterImages = new Integer[]{
                R.drawable.image0,
                R.drawable.image1,
                R.drawable.image2,
                R.drawable.image3,
                R.drawable.image4,
                R.drawable.image5,
                R.drawable.image7,
                R.drawable.image8,
                R.drawable.image9,
                R.drawable.image10,
                R.drawable.image11,
                R.drawable.image12,
                R.drawable.image13,
                R.drawable.image14,
                R.drawable.image15,
                R.drawable.image16,
                R.drawable.image17,
                R.drawable.image18,
                R.drawable.image19,
                R.drawable.image20,
                R.drawable.image21,
                R.drawable.image22,
                R.drawable.image23,
                R.drawable.image24,
                R.drawable.image25,
                R.drawable.image26,
                R.drawable.image27,
                R.drawable.image28,
                R.drawable.image29,
                R.drawable.image30,
                R.drawable.image6,
        };

        // Entries 0 to 22 are true and entries 23 to 30 are false. The adapter receives them by
        // the same index as the images and names.
        filterEnabled = new boolean[]{
                true, true,
                true, true, true, true, true, true,
                true, true, true, true, true, true, true,
                true, true, true, true,
                true, true, true, true,
                false, false, false, false, false, false, false, false
        };

        // The names line up by index with filterImages, so position 30, "Duotone", uses image6.
        filterNames = new String[]{
                "Normal", "Delicious", "Sarurize", "Jungle", "Sweet", "mono", "Dusk", "Tone", "natural", "Sepia", "Mellow", "Luv", "Soft", "Grey", "Sketchy", "Emerald", "Blurry", "Erosion", "Pixellate", "Dots", "Post", "Zblur",
                "Vignette", "Kuwahara", "Grain", "Lamoish", "Saturation", "Sharpness", "CrossProcess", "Greyscale", "Duotone"
        };

        closeButton = (ImageView) findViewById(R.id.close_btn_images);    //back button
        saveButton = (ImageView) findViewById(R.id.btn_save);        //save button
        videoView = (VideoView) findViewById(R.id.videoview);       //preview of video to be played
        overlayImageView = (ImageView) findViewById(R.id.overlay_iv);    //preview of filter image
        videoLayout = (RelativeLayout) findViewById(R.id.videoLayout);
        toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        applyTypeface((ViewGroup) findViewById(android.R.id.content));
        toolbarTitle.setTypeface(getSemiBoldTypeface());

        // The preview plays the same file that is later sent to ffmpeg as the first input.
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {   //this class will play the video when ready

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Fits the video inside videoLayout without distortion. For example, a 1920x1080
                // video (ratio 1.78) in a 1080x1200 layout (ratio 0.9) takes the first branch,
                // giving 1080 wide and 607 tall.
                float videoRatio = mediaPlayer.getVideoWidth() / (float) mediaPlayer.getVideoHeight();
                int canvasWidth = videoLayout.getWidth();
                int canvasHeight = videoLayout.getHeight();
                float screenRatio = canvasWidth / (float) canvasHeight;
                ViewGroup.LayoutParams videoViewLayoutParams = videoView.getLayoutParams();
                if (videoRatio > screenRatio) {
                    videoViewLayoutParams.width = canvasWidth;
                    videoViewLayoutParams.height = (int) (canvasWidth / videoRatio);
                } else {
                    videoViewLayoutParams.width = (int) (canvasHeight * videoRatio);
                    videoViewLayoutParams.height = canvasHeight;
                }
                videoView.setLayoutParams(videoViewLayoutParams);
                // The overlay receives the same LayoutParams object, so its preview covers exactly
                // the video's area.
                overlayImageView.setLayoutParams(videoViewLayoutParams);
                videoView.start();
            }
        });

        // Restarting the player on completion makes the preview loop.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { //loop the video on completion
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The player is started again from the completion callback, so the preview keeps
                // replaying.
                mediaPlayer.start();
            }
        });
        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // filter list

        filterRecyclerView = (RecyclerView) findViewById(R.id.font_recycler_view);
        filterRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterRecyclerView.setLayoutManager(layoutManager);

        filterAdapter = new FilterAdapter(VideoFilterActivity.this, filterImages, filterEnabled, filterNames, screenHeight, screenWidth, thumbnail);
        filterRecyclerView.setAdapter(filterAdapter);

        // Same logic as the receiver's callback: it records the position in both the static field
        // and StorageConfig, then shows the overlay preview.
        filterAdapter.callback = new SelectionCallback<Boolean, Integer, Integer>() {
            @Override
            public void onSelected(Boolean item, Integer position, Integer text) {
                selectedFilter = position;
                StorageConfig.selectedFilterPosition = position;
                overlayImageView.setVisibility(View.VISIBLE);
                //preview of filter image
                overlayImageView.setImageResource(filterImages[selectedFilter]);
                filterAdapter.notifyDataSetChanged();
            }
        };

        // The dialog cannot be dismissed by the user, so it blocks input until code dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.apply_loader));
        progressDialog.setCancelable(false);

        // If setDataSource fails, the dimensions stay 0 and rotation stays null, so saving later
        // reports failure.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoPath);
            // extractMetadata returns null when a key is missing, and parseInt then throws
            // NumberFormatException, an IllegalArgumentException, so rotation stays null then too.
            videoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            rotation = String.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // On a fresh instance the field is always null here, so the runner always comes from
        // getInstance.
        if (ffmpeg == null) {
            Log.d("VideoFilterActivity", "ffmpeg : null");
            ffmpeg = FfmpegRunner.getInstance(this);
        }
        try {
            // A MediaException here means ffmpeg cannot run. The non-cancellable dialog leaves OK,
            // handled by VideoFilterFinishListener, as the only way out.
            ffmpeg.loadBinary(new LoadResponseHandler());    //load the ffmpeg binary
        } catch (MediaException e2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(getResources().getString(R.string.device_not_supported));
            builder.setMessage(getResources().getString(R.string.device_not_supported_message));
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, new VideoFilterFinishListener(this));
            builder.create().show();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onResume.
        unregisterReceiver(actionReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        String packageName = getPackageName();
        // Listens for the action made of the package name plus ".USER_ACTION". The registration
        // happens on every resume.
        registerReceiver(actionReceiver, new IntentFilter(packageName + ".USER_ACTION"));
        super.onResume();
        if (videoView != null) {
            // Resumes the preview that onPause paused.
            videoView.resume();
        }
    }


}
