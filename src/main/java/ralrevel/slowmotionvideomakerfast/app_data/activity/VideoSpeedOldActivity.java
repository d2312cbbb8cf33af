/*
 * Runs a speed-editing screen. A nine-step slider (0 to 8) sets the preview speed of the video
 * view and builds an ffmpeg argument list that re-encodes the source at the chosen speed into a
 * new timestamped file. The slider listener writes the state that the save handler later reads:
 * speedIndex, playbackSpeed, outputPath and ffmpegCommand. On save, the normal step (4) goes
 * straight to the share screen with the source path. Any other step runs FfmpegTask, which shows a
 * processing dialog, waits for the external process, deletes the source on success and then
 * schedules the share step behind a loading dialog. onCreate also starts the ffmpeg binary load,
 * requests an interstitial and shows a hint tooltip that closes itself after five seconds.
 */
package ralrevel.slowmotionvideomakerfast.app_data.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import d.d.b.a.e.a.b10;
import d.d.b.a.e.a.b60;
import d.d.b.a.e.a.j00;
import d.d.b.a.e.a.l10;
import d.d.b.a.e.a.l80;
import d.d.b.a.e.a.t00;
import d.d.b.a.e.a.wd0;
import d.d.b.a.e.a.x00;

import app.data.VideoLoadTask;
import app.error.MediaException;
import app.ui.activity.BaseActivity;
import app.ui.activity.SpeedAdListener;
import app.ui.activity.SpeedBufferingListener;
import app.ui.activity.SpeedCommandCallback;
import app.ui.activity.SpeedCompletionListener;
import app.ui.activity.SpeedDismissListener;
import app.ui.activity.SpeedErrorListener;
import app.ui.activity.SpeedInfoListener;
import app.ui.activity.SpeedNativeAdPopulator;
import app.ui.activity.SpeedPreparedListener;
import app.ui.activity.SpeedSeekCompleteListener;
import app.ui.activity.SpeedSeekListener;
import app.ui.activity.SpeedShareRunnable;
import app.ui.activity.SpeedVideoSourceListener;
import app.ui.gallery.ffmpeg.FfmpegRunner;
import app.ui.loader.dialog.LoaderConfig;
import app.ui.loader.dialog.LoaderDialog;
import app.ui.popup.ArrowDrawable;
import app.ui.popup.PopupHelper;
import app.ui.popup.PopupShowRunnable;

import androidx.core.content.ContextCompat;

import media.video.speed.view.SpeedVideoView;
import media.video.speed.view.VideoSource;

import ralrevel.slowmotionvideomakerfast.R;
import ralrevel.slowmotionvideomakerfast.app_data.view.RangeSeekbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.EnumSet;


public class VideoSpeedOldActivity extends BaseActivity implements View.OnClickListener, InterstitialAdListener {
    public ImageView backButton;
    public ImageView saveButton;
    public TextView toolbarTitle;
    public ProgressDialog progressDialog;
    /**
     * Set to this in onCreate; FfmpegTask reads the file names to delete through it after a
     * successful save.
     */
    public VideoSpeedOldActivity activeInstance;
    /**
     * Steps run in order. The window is made fullscreen before inflation, the ad and views are set
     * up, the slider is wired, the ffmpeg binary starts loading and the tooltip is built and
     * posted. An exception from the tooltip checks propagates out of onCreate.
     */
    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The fullscreen flag is set before setContentView, so the first layout pass already has
        // no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.videospeed);


        loadingDialog = new LoaderDialog(VideoSpeedOldActivity.this);

        // Destroys any interstitial still held before replacing it, so two ad objects never stay
        // alive at once. On a fresh activity the field is null and this block is skipped.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        // The activity is the ad listener. With CacheFlag.VIDEO the video part of the creative is
        // fetched along with the ad.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));


        // Create the ad options.
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(this)
                .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                .build();
        interstitialAd.loadAd(loadAdConfig);



        playPauseButton = (ImageView) findViewById(R.id.play_pause);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap only acts when playback is stopped. The button hides itself and
                // setupPlayer registers the listeners and loads or reuses the source.
                if(!videoView.isPlaying()) {
                    playPauseButton.setVisibility(View.GONE);
                    setupPlayer(VideoSpeedOldActivity.this);

                }
            }
        });

        activeInstance = this;
        backButton = (ImageView) findViewById(R.id.btnBack);
        saveButton = (ImageView) findViewById(R.id.btnSave);
        toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Speed Editor");
        saveButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        slowSpeedText = (TextView) findViewById(R.id.txtSlowSpeed);
        normalSpeedText = (TextView) findViewById(R.id.txtNormalSpeed);
        fullSpeedText = (TextView) findViewById(R.id.txtFullSpeed);

        videoView = (SpeedVideoView) findViewById(R.id.vv);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        // The intent data uri is the source. position and playbackSpeed start at 0 and normal
        // speed before any slide or restore.
        videoUri = getIntent().getData();
        position = 0;
        playbackSpeed = 1.0f;
        // videoPath is assigned only when the MediaStore lookup finds a path; otherwise it keeps
        // its null default, which onBackPressed and the save handler check.
        if(getPathFromUri(videoUri) != null){
            videoPath = getPathFromUri(videoUri);
        }
        applyTypeface((ViewGroup) findViewById(android.R.id.content));
        toolbarTitle.setTypeface(getSemiBoldTypeface());

        // Any exception here, including the one Uri.parse throws for a null videoPath, is only
        // logged, and onCreate carries on.
        try {
            new VideoSource(VideoSpeedOldActivity.this, Uri.parse(videoPath));

        }catch (Exception e){
            Log.e("VideoSpeedOldActivity", "onCreate: "+e);
        }

        rangeSeekbar = (RangeSeekbar)findViewById(R.id.rangeseekbar);
        rangeSeekbar.setOnSlideListener(new RangeSeekbar.OnSlideListener() {
            // progress picks one of nine steps. Steps 0 to 3 slow the preview and show a minus
            // label. Step 4 is normal speed with no command. Steps 5 to 8 speed up and show a
            // plain label. speedIndex is stored first in each branch.
            @Override public void onSlide(int progress) {
                try {
                    // A fresh output path is stored before the branch runs, because each command
                    // reads it through getOutputPath while the array is built. Every slide
                    // therefore targets a new VID_<millis>.mp4 file, and the latest slide wins.
                    setOutputPath(VideoSpeedOldActivity.this, ensureDir(ensureExternalDir("Slow Motion Video Maker"),"Video")+"/VID_"+System.currentTimeMillis()+".mp4");

                    // Audio tempo stages multiply: four atempo=0.5 stages give 0.5^4 = 0.0625 of
                    // the original tempo. Chaining is used because one atempo stage only accepts
                    // factors from 0.5 to 2.0.
                    if (progress==0) {

                        speedIndex = progress;
                        getVideoView(VideoSpeedOldActivity.this).setPlaybackSpeed(0.1f);
                        playbackSpeed = 0.010f;
                        showSlowSpeedLabel("-16x");
                        ffmpegCommand = new String[]{FfmpegRunner.getBinaryPath(VideoSpeedOldActivity.this), "-y", "-i", getVideoPath(VideoSpeedOldActivity.this), "-strict", "experimental", "-filter_complex", "[0:v]setpts=6.0*PTS[v];[0:a]atempo=0.5,atempo=0.5,atempo=0.5,atempo=0.5[a]", "-map", "[v]", "-map", "[a]", "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264","-preset", "superfast", getOutputPath(VideoSpeedOldActivity.this)};


                    }
                    else if (progress==1) {
                        speedIndex = progress;
                        getVideoView(VideoSpeedOldActivity.this).setPlaybackSpeed(0.25f);
                        playbackSpeed = 0.25f;
                        showSlowSpeedLabel("-8x");
                        ffmpegCommand = new String[]{FfmpegRunner.getBinaryPath(VideoSpeedOldActivity.this), "-y", "-i", getVideoPath(VideoSpeedOldActivity.this), "-strict", "experimental", "-filter_complex", "[0:v]setpts=6.0*PTS[v];[0:a]atempo=0.5,atempo=0.5,atempo=0.5[a]", "-map", "[v]", "-map", "[a]", "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264","-preset", "superfast", getOutputPath(VideoSpeedOldActivity.this)};
                    }
                    else if (progress==2) {
                        speedIndex = progress;
                        getVideoView(VideoSpeedOldActivity.this).setPlaybackSpeed(0.5f);
                        playbackSpeed = 0.5f;
                        showSlowSpeedLabel("-4x");
                        // Worked example: setpts=4.0*PTS stamps each frame four times later, so a
                        // 10 s clip runs 40 s. atempo 0.5 twice gives 0.25 tempo, which stretches
                        // 10 s of audio to 40 s. The output is fixed at 25 fps and 5000k video
                        // bitrate.
                        ffmpegCommand = new String[]{FfmpegRunner.getBinaryPath(VideoSpeedOldActivity.this), "-y", "-i", getVideoPath(VideoSpeedOldActivity.this), "-strict", "experimental", "-filter_complex", "[0:v]setpts=4.0*PTS[v];[0:a]atempo=0.5,atempo=0.5[a]", "-map", "[v]", "-map", "[a]", "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", getOutputPath(VideoSpeedOldActivity.this)};

                    }
                    else if (progress==3) {
                        speedIndex = progress;
                        getVideoView(VideoSpeedOldActivity.this).setPlaybackSpeed(0.75f);
                        playbackSpeed = 0.75f;
                        showSlowSpeedLabel("-2x");
                        ffmpegCommand = new String[]{FfmpegRunner.getBinaryPath(VideoSpeedOldActivity.this), "-y", "-i", getVideoPath(VideoSpeedOldActivity.this), "-strict", "experimental", "-filter_complex", "[0:v]setpts=2.0*PTS[v];[0:a]atempo=0.5[a]", "-map", "[v]", "-map", "[a]", "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", getOutputPath(VideoSpeedOldActivity.this)};

                    }
                    else if (progress==4) {

                        // Normal speed builds no command and leaves ffmpegCommand as it was. The
                        // save handler never runs a command for index 4 and shares the source file
                        // instead.
                        speedIndex = progress;
                        getVideoView(VideoSpeedOldActivity.this).setPlaybackSpeed(1f);
                        playbackSpeed = 1f;
                        fullSpeedText.setVisibility(View.GONE);
                        slowSpeedText.setVisibility(View.GONE);
                        normalSpeedText.setVisibility(View.VISIBLE);
                    }
                    else if (progress==5) {

                        speedIndex = progress;
                        getVideoView(VideoSpeedOldActivity.this).setPlaybackSpeed(1.5f);
                        playbackSpeed = 1.5f;
                        showFastSpeedLabel("2x");
                        // Worked example: setpts=0.5*PTS halves the timestamps and atempo=2.0
                        // doubles the tempo, so a 10 s clip becomes 5 s of video and audio.
                        ffmpegCommand = new String[]{FfmpegRunner.getBinaryPath(VideoSpeedOldActivity.this), "-y", "-i", getVideoPath(VideoSpeedOldActivity.this), "-strict", "experimental", "-filter_complex", "[0:v]setpts=0.5*PTS[v];[0:a]atempo=2.0[a]", "-map", "[v]", "-map", "[a]", "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", getOutputPath(VideoSpeedOldActivity.this)};

                    }
                    else if (progress==6) {

                        speedIndex = progress;
                        getVideoView(VideoSpeedOldActivity.this).setPlaybackSpeed(2f);
                        playbackSpeed = 2f;
                        showFastSpeedLabel("4x");
                        // setpts=0.25*PTS and two atempo=2.0 stages (2 × 2 = 4) shorten a 10 s
                        // clip to 2.5 s on both streams.
                        ffmpegCommand = new String[]{FfmpegRunner.getBinaryPath(VideoSpeedOldActivity.this), "-y", "-i", getVideoPath(VideoSpeedOldActivity.this), "-strict", "experimental", "-filter_complex", "[0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0[a]", "-map", "[v]", "-map", "[a]", "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", getOutputPath(VideoSpeedOldActivity.this)};

                    }
                    else if (progress==7) {

                        speedIndex = progress;
                        getVideoView(VideoSpeedOldActivity.this).setPlaybackSpeed(2.5f);
                        playbackSpeed = 2.5f;
                        showFastSpeedLabel("8x");
                        ffmpegCommand = new String[]{FfmpegRunner.getBinaryPath(VideoSpeedOldActivity.this), "-y", "-i", getVideoPath(VideoSpeedOldActivity.this), "-strict", "experimental", "-filter_complex", "[0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0,atempo=2.0[a]", "-map", "[v]", "-map", "[a]", "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", getOutputPath(VideoSpeedOldActivity.this)};

                    }
                    else if (progress==8) {

                        speedIndex = progress;
                        getVideoView(VideoSpeedOldActivity.this).setPlaybackSpeed(3f);
                        playbackSpeed = 3f;
                        showFastSpeedLabel("16x");
                        ffmpegCommand = new String[]{FfmpegRunner.getBinaryPath(VideoSpeedOldActivity.this), "-y", "-i", getVideoPath(VideoSpeedOldActivity.this), "-strict", "experimental", "-filter_complex", "[0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0,atempo=2.0,atempo=2.0[a]", "-map", "[v]", "-map", "[a]", "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", getOutputPath(VideoSpeedOldActivity.this)};

                    }
                } catch (IllegalArgumentException e) {
                    // An IllegalArgumentException from building the path or command is printed,
                    // and the rest of this slide's update is skipped. Fields already assigned in
                    // the branch keep their new values.
                    e.printStackTrace();
                }
            }
        });



        // setCancelable(false) stops the back key from dismissing this dialog while it is showing.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);


        // The ffmpeg instance is created lazily and then loaded through SpeedCommandCallback. The
        // load exception is printed and not rethrown, so the activity continues even if the binary
        // did not load.
        try {
          if(ffmpeg == null) {
              Log.d("VideoSpeedOldActivity", "ffmpeg : era nulo");
              ffmpeg = FfmpegRunner.getInstance(this);
          }

            ffmpeg.loadBinary(new SpeedCommandCallback(this));


        } catch (MediaException e) {
            e.printStackTrace();
        }catch(Exception e){
            Log.d("VideoSpeedOldActivity", "EXception no controlada : " + e);
        }


        // The hint view is looked up from the decor view, and it becomes the tooltip anchor. A
        // null result makes the anchor check below throw.
        motionHintView = getWindow().getDecorView().findViewById(R.id.motionhint);

        PopupHelper.Builder builder = new PopupHelper.Builder(getApplicationContext());
        builder.targetView = motionHintView;
        builder.gravity = Gravity.TOP;
        builder.outsideTouchable = true;
        builder.touchable = true;
        builder.centered = true;
        builder.modal = false;
        builder.animated = true;
        builder.durationMillis = 500L;
        // Converts 5 dp to pixels for the current screen; at a density of 2.0 this gives 10 px.
        builder.animationPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, Resources.getSystem().getDisplayMetrics());

        // Using a custom content view
        builder.contentView = ((LayoutInflater) builder.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tooltip_custom, null, false);
        // The custom content view is used as it is, with no text view id inside it to fill.
        builder.textViewId = 0;
        builder.textColor = getResources().getColor(R.color.back_button_color);

        // Validate the tooltip setup and fill in the defaults that were not set
        Context tooltipContext = builder.context;
        // These two checks throw, so onCreate fails when either the context or the anchor is
        // missing.
        if (tooltipContext == null) {
            throw new IllegalArgumentException("Context not specified.");
        }
        if (builder.targetView == null) {
            throw new IllegalArgumentException("Anchor view not specified.");
        }
        // Zero colours count as unset and are filled from the simpletooltip resources. textColor
        // was already set above, so its default is not used here.
        if (builder.backgroundColor == 0) {
            builder.backgroundColor = ContextCompat.getColor(tooltipContext, R.color.simpletooltip_background);
        }
        if (builder.overlayColor == 0) {
            builder.overlayColor = Color.BLACK;
        }
        if (builder.textColor == 0) {
            builder.textColor = ContextCompat.getColor(builder.context, R.color.simpletooltip_text);
        }
        // Skipped here because a custom content view was inflated. The fallback styles a bare
        // TextView with the API 23 setTextAppearance overload or the older Context overload.
        if (builder.contentView == null) {
            TextView textView = new TextView(builder.context);
            if (Build.VERSION.SDK_INT >= 23) {
                textView.setTextAppearance(R.style.simpletooltip_default);
            } else {
                textView.setTextAppearance(textView.getContext(), R.style.simpletooltip_default);
            }
            textView.setBackgroundColor(builder.backgroundColor);
            textView.setTextColor(builder.textColor);
            builder.contentView = textView;
        }
        if (builder.arrowColor == 0) {
            builder.arrowColor = ContextCompat.getColor(builder.context, R.color.simpletooltip_arrow);
        }
        // Negative margins and offsets count as unset. Zero is a real value for these, so zero is
        // not the unset marker.
        if (builder.margin < 0.0f) {
            builder.margin = builder.context.getResources().getDimension(R.dimen.simpletooltip_margin);
        }
        if (builder.marginX < 0.0f) {
            builder.marginX = builder.context.getResources().getDimension(R.dimen.simpletooltip_padding);
        }
        if (builder.animationPadding < 0.0f) {
            builder.animationPadding = builder.context.getResources().getDimension(R.dimen.simpletooltip_animation_padding);
        }
        if (builder.durationMillis == 0L) {
            builder.durationMillis = builder.context.getResources().getInteger(R.integer.simpletooltip_animation_duration);
        }
        // Direction 4 means derive it from gravity. CENTER and BOTTOM map to 1, TOP to 3 and START
        // to 2. END keeps 0, and any other gravity throws.
        if (builder.arrowDirection == 4) {
            // Derive the arrow direction from the gravity
            int arrowDirection = 0;
            int gravity = builder.gravity;
            if (gravity == Gravity.CENTER || gravity == Gravity.BOTTOM) {
                arrowDirection = 1;
            } else if (gravity == Gravity.TOP) {
                // builder.gravity is TOP above, so this branch sets the direction to 3 whenever
                // the sentinel is present.
                arrowDirection = 3;
            } else if (gravity == Gravity.START) {
                arrowDirection = 2;
            } else if (gravity != Gravity.END) {
                throw new IllegalArgumentException("Gravity must have be CENTER, START, END, TOP or BOTTOM.");
            }
            builder.arrowDirection = arrowDirection;
        }
        // The arrow drawable is built only after arrowColor and arrowDirection have final values,
        // because it takes both.
        if (builder.icon == null) {
            builder.icon = new ArrowDrawable(builder.arrowColor, builder.arrowDirection);
        }
        if (builder.arrowWidth == 0.0f) {
            builder.arrowWidth = builder.context.getResources().getDimension(R.dimen.simpletooltip_arrow_width);
        }
        if (builder.arrowHeight == 0.0f) {
            builder.arrowHeight = builder.context.getResources().getDimension(R.dimen.simpletooltip_arrow_height);
        }
        if (builder.overlayOffset < 0.0f) {
            builder.overlayOffset = builder.context.getResources().getDimension(R.dimen.simpletooltip_overlay_offset);
        }
        // The popup is built from the completed builder, so every default above must be filled
        // before this line.
        final PopupHelper tooltip = new PopupHelper(builder, null);
        tooltip.contentLayout.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The next button only closes the tooltip; a tap while it is hidden does nothing.
                if (tooltip.isShowing()) {
                    tooltip.dismiss();
                } else {
                }
            }
        });

        // Show the tooltip
        if (tooltip.dismissed) {
            // A dismissed tooltip cannot be shown again, so showing it throws instead.
            throw new IllegalArgumentException("Tooltip has been dismissed.");
        }
        // Both layout listeners are registered before the show runnable is posted, so they are in
        // place for the first layout pass after the popup appears.
        tooltip.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(tooltip.anchorLayoutListener);
        tooltip.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(tooltip.rootLayoutListener);
        // Posting to the content parent defers the show until that view's message queue runs,
        // after onCreate returns.
        tooltip.contentParent.post(new PopupShowRunnable(tooltip));


        // Five seconds with 100 ms ticks; the ticks do nothing. onFinish closes the tooltip only
        // if the user has not already closed it with the next button.
        new CountDownTimer(5000, 100) {
            @SuppressLint("LongLogTag")
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (tooltip.isShowing()) {
                    tooltip.dismiss();
                } else {
                }
            }
        }.start();



    }


    /**
     * Returns null on any failure: a missing column, an empty cursor or a null URI. The cursor is
     * closed either way.
     */
    public String getPathFromUri(Uri contentUri) {
        String res = null;
        Cursor cursor = null;
        try {
            // Only the DATA column is requested; it holds the file path string that the ffmpeg
            // command and the delete calls use.
            String[] proj = { MediaStore.Video.Media.DATA };
            cursor = getContentResolver()
                    .query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return res;
    }

    @SuppressLint("WrongConstant")
    public void showFastSpeedLabel(String speed){
        // After this call only fullSpeedText is visible, showing the given label, so exactly one
        // of the three speed labels is shown at a time.
        slowSpeedText.setVisibility(View.GONE);
        normalSpeedText.setVisibility(View.GONE);
        fullSpeedText.setText(speed);
        fullSpeedText.setVisibility(View.VISIBLE);

    }

    @SuppressLint("WrongConstant")
    public void showSlowSpeedLabel(String speed){
        fullSpeedText.setVisibility(View.GONE);
        normalSpeedText.setVisibility(View.GONE);
        slowSpeedText.setText(speed);
        slowSpeedText.setVisibility(View.VISIBLE);
    }
    @Override
    public void onBackPressed() {
        // Drops the MediaStore row of the source file and then deletes the file at videoPath
        // before closing. videoPath is null when the uri did not resolve to a file.
        if (videoPath != null) {
            deleteVideoContentUri(getApplicationContext(), new File(videoPath));
        }
        deleteFile(videoPath);
        // overridePendingTransition is called after finish so the slide-out animation applies to
        // this activity's exit.
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
    /**
     * One run of the external ffmpeg binary for a save. The pre step shows a blocking dialog, the
     * background step runs the process and returns a Boolean, and the post step either reports
     * failure or deletes the source and moves on to sharing.
     */
    public class FfmpegTask extends android.os.AsyncTask<Void, int[], Object> {

        public Process process;
        public Dialog dialog;
        public LinearLayout adContainer;
        public String[] command;

        public FfmpegTask(String[] command) {
            this.command = command;
        }

        @Override
        public Object doInBackground(Void[] params) {
            try {
                // ProcessBuilder takes the first element as the executable, here the path from
                // FfmpegRunner.getBinaryPath, followed by the arguments.
                process = new ProcessBuilder().command(command).start();
                // The process's stderr is read while waiting, so the child does not stall on a
                // full pipe while it writes its progress output.
                while (!FfmpegRunner.isProcessCompleted(process)){
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

                    String line;
                    while ((reader.readLine()) != null) {
                        line = reader.readLine();

                    }

                }
            } catch (IOException | NullPointerException e) {
                // NullPointerException: the command holds a null path when the uri did not resolve.
                e.printStackTrace();
                return false;
            }
            // The save succeeded only when ffmpeg exited with 0.
            return process.exitValue() == 0;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute already runs on the UI thread, where runOnUiThread runs the action at
            // once. dialog is therefore set before doInBackground starts and before onPostExecute
            // dismisses it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog = new Dialog(VideoSpeedOldActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_processing_dialog);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The ad slot inside the processing dialog is shown only when a network is
                    // connected or connecting. Without a network it is hidden and no ad request is
                    // made.
                    adContainer = (LinearLayout) dialog.findViewById(R.id.ad_size);
                    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

                    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                        adContainer.setVisibility(View.VISIBLE);

                        VideoSpeedOldActivity activity = VideoSpeedOldActivity.this;
                        // This local refers to the same dialog as the task field and shadows it
                        // for the ad populator.
                        Dialog dialog = FfmpegTask.this.dialog;


                        String adUnit = activity.getString(R.string.admob_native_advance);

                        d.d.b.a.a.n.a.e(activity, "context cannot be null");
                        t00 adManagerCreator = b10.c();
                        wd0 adapterCreator = new wd0();
                        l10 adLoaderBuilder = t00.a(activity, false, new x00(adManagerCreator, activity, adUnit, adapterCreator));

                        // Each builder step that throws RemoteException is logged on its own, and
                        // the later steps still run.
                        try {
                            adLoaderBuilder.W1(new l80(new SpeedNativeAdPopulator(activity,  dialog)));
                        } catch (RemoteException e) {
                            d.d.b.a.a.n.a.G0("Failed to add app install ad listener", e);
                        }
                        VideoOptions videoOptions = new VideoOptions.Builder().build();
                        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
                        optionsBuilder.setVideoOptions(videoOptions);
                        NativeAdOptions nativeAdOptions = optionsBuilder.build();

                        try {
                            adLoaderBuilder.o1(new b60(nativeAdOptions));
                        } catch (RemoteException e) {
                            d.d.b.a.a.n.a.G0("Failed to specify native ad options", e);
                        }

                        try {
                            adLoaderBuilder.r0(new j00(new SpeedAdListener(activity)));
                        } catch (RemoteException e) {
                            d.d.b.a.a.n.a.G0("Failed to set AdListener.", e);
                        }

                        AdLoader adLoader = null;
                        try {
                            // If building the loader throws, adLoader stays null and no ad is
                            // requested.
                            adLoader = new AdLoader(activity, adLoaderBuilder.R0());
                        } catch (RemoteException e) {
                            d.d.b.a.a.n.a.D0("Failed to build AdLoader.", e);
                        }
                        if (adLoader != null) {
                            adLoader.loadAd(new AdRequest.Builder().build());
                        }
                    } else {
                        adContainer.setVisibility(View.GONE);
                    }


                    // The text is set whether or not an ad is requested, and the dialog is shown
                    // last, after its content is complete.
                    TextView process_text = (TextView) dialog.findViewById(R.id.process_text);
                    process_text.setText("Saving Video...");
                    dialog.show();
                }

            });

        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // process is null when ProcessBuilder.start threw, so it is only destroyed when it was
            // created.
            if (process != null) {
                process.destroy();
            }
            // The processing dialog is closed before the result is checked, so it closes on both
            // outcomes.
            dialog.dismiss();
            // A failed save keeps the source and stays on this screen.
            if (!(Boolean) o) {
                Toast.makeText(VideoSpeedOldActivity.this, "Fail", Toast.LENGTH_SHORT).show();
                return;
            }
            // Deletes through activeInstance, this task's outer instance.
            activeInstance.deleteFile(activeInstance.tempFileName);
            // tempFileName starts as an empty string. videoPath is the source file that the
            // re-encode has just replaced.
            activeInstance.deleteFile(activeInstance.videoPath);

            LoaderConfig loaderConfig = new LoaderConfig(VideoSpeedOldActivity.this);
            Color.parseColor("#2B898A");
            Color.parseColor("#F49232");
            Color.parseColor("#373D4A");
            loaderConfig.loadingText = "Loading Ad...";
            // The shared loadingDialog from onCreate is reused. Its dismiss listener and text are
            // set on each successful save before it is shown.
            loadingDialog.config = loaderConfig;
            loadingDialog.setCancelable(false);
            loadingDialog.setOnDismissListener(new SpeedDismissListener(VideoSpeedOldActivity.this));
            loadingDialog.show();

            // The no-argument Handler binds to the looper of the main thread, where onPostExecute
            // runs. The share runnable therefore runs there 1.5 s after the loading dialog
            // appears.
            new Handler().postDelayed(new SpeedShareRunnable(VideoSpeedOldActivity.this), 1500);


        }

    }



    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Handles the back and save buttons; both have this activity as their click listener.
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.btnSave:
                // Preview playback is paused before saving, so it does not keep running under the
                // processing dialog or the next screen.
                if (videoView != null) {
                    videoView.pause();
                }

                // Index 4 has no re-encode. Every other index was set by a slide branch that also
                // built a command for it.
                if(speedIndex != 4){
                    try {
                        // The initial one-element array passes this length check. Any exception
                        // from starting the task is printed, and the screen stays as it is.
                        if (ffmpegCommand.length != 0) {
                            new FfmpegTask(ffmpegCommand).execute();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    // At normal speed the source path itself is passed to the share screen under
                    // the extra key "VideoPath". With no path, only an error is logged.
                    if(videoPath != null) {

                        Intent intent = new Intent(this, ShareVideoActivity.class);
                        intent.putExtra("VideoPath", videoPath);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }else{
                        Log.e("VideoSpeedOldActivity", "onClick: null videopath or video uri");
                    }

                }

                break;


        }
    }

    /**
     * Starts at 4, the normal-speed step, so a save before any slide takes the share branch.
     * Slides set it to a value from 0 to 8.
     */
    public int speedIndex = 4;
    /**
     * The speed last set on the preview, except that step 0 stores 0.010f while passing 0.1f to
     * the view. onRestoreInstanceState may overwrite it.
     */
    public float playbackSpeed;
    public int position;

    public Uri videoUri;
    public String videoPath;
    /**
     * A non-empty initial value; the save handler only runs it when speedIndex is not 4.
     */
    public String[] ffmpegCommand = {"null"};
    /**
     * Rewritten on every slide through setOutputPath and read back while each command is built.
     */
    public String outputPath;
    public String tempFileName = "";

    public TextView slowSpeedText, normalSpeedText, fullSpeedText;
    public FfmpegRunner ffmpeg;
    public View motionHintView;
    public RangeSeekbar rangeSeekbar;
    public ProgressBar progressBar;
    public VideoSource loadedMedia;
    public SpeedVideoView videoView;
    public InterstitialAd interstitialAd;
    public LoaderDialog loadingDialog;
    public ImageView playPauseButton;
    /**
     * Static accessors take the activity as a parameter and read or write its fields directly.
     */
    public static String getOutputPath(VideoSpeedOldActivity activity) {
        return activity.outputPath;
    }

    /**
     * Stores the path and returns it unchanged, so the call can be used inline.
     */
    public static String setOutputPath(VideoSpeedOldActivity activity, String outputPath) {
        activity.outputPath = outputPath;
        return outputPath;
    }

    public static int setSpeedIndex(VideoSpeedOldActivity activity, int speedIndex) {
        activity.speedIndex = speedIndex;
        return speedIndex;
    }

    public static float setPlaybackSpeed(VideoSpeedOldActivity activity, float speed) {
      activity.playbackSpeed = speed;
       return speed;
    }
    public static String getVideoPath(VideoSpeedOldActivity activity) {
        return activity.videoPath;
    }



    public static TextView getFullSpeedText(VideoSpeedOldActivity activity) {
        return activity.fullSpeedText;

    }

    public static TextView getSlowSpeedText(VideoSpeedOldActivity activity) {
        return activity.slowSpeedText;

    }


    public static TextView getNormalSpeedText(VideoSpeedOldActivity activity) {
        return activity.normalSpeedText;

    }



    public static SpeedVideoView getVideoView(VideoSpeedOldActivity activity) {
        return activity.videoView;

    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Registers seven playback listeners on the video view, each bound to the activity. It then
     * either reuses the loaded source or loads one from videoUri. The listeners are registered
     * again on every call.
     */
    public static void setupPlayer(final VideoSpeedOldActivity activity) {

        activity.videoView.setOnPreparedListener(new SpeedPreparedListener(activity));

        activity.videoView.setOnErrorListener(new SpeedErrorListener(activity));

        activity.videoView.setOnInfoListener(new SpeedInfoListener(activity));

        activity.videoView.setOnSeekListener(new SpeedSeekListener(activity));

        activity.videoView.setOnSeekCompleteListener(new SpeedSeekCompleteListener(activity));

        activity.videoView.setOnBufferingUpdateListener(new SpeedBufferingListener(activity));

        activity.videoView.setOnCompletionListener(new SpeedCompletionListener(activity));


        SpeedVideoSourceListener loadCallback = new SpeedVideoSourceListener(activity);

        // A cached source skips the load and goes straight to the callback. Otherwise the uri is
        // loaded in a task.
        VideoSource media = activity.loadedMedia;
        if (media == null) {
            Uri uri = activity.videoUri;


            try {
                // get() waits for VideoLoadTask to finish before setupPlayer returns. Any failure,
                // including an interrupted or failed wait, is logged with the tag "Utils".
                new VideoLoadTask(activity, loadCallback).execute(uri).get();
            } catch (Throwable t) {
                Log.e("Utils", t.getMessage(), t);
            }

        } else {
            loadCallback.onDataSourceReady(media);

        }


    }

    @Override
    public void onPause() {
        super.onPause();
    // Playback is paused whenever the activity leaves the foreground; the null check covers a
    // pause before the view was found.
    if (videoView != null) {
    videoView.pause();
    }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // This runs after onCreate, so restored values replace the uri and speed set there. A
        // missing key gives null for the uri and 0 for position and speed.
        videoUri = savedInstanceState.getParcelable("uri");
        position = savedInstanceState.getInt("position");
        playbackSpeed = savedInstanceState.getFloat("playbackSpeed");
        boolean playing = savedInstanceState.getBoolean("playing");

    }
    @Override
    public void onResume() {
        super.onResume();


    }
}
