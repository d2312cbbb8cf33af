package ralrevel.slowmotionvideomakerfast.app_data.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import app.ui.activity.BaseActivity;
import app.ui.activity.ShareVideoPreparedListener;
import app.ui.activity.ShareVideoCompletionListener;
import app.ui.activity.ShareVideoClickListener;

import ralrevel.slowmotionvideomakerfast.R;

import java.io.File;

public class ShareVideoActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout videoLayout;
    public ImageView playPauseButton;
    public ImageView shareButton, backButton, homeButton;
    public ImageView twitterButton, facebookButton, instagramButton, whatsAppButton, downloadButton;
    public VideoView videoView;
    /**
     * Stays empty when the intent has no extras, and becomes null when extras exist without a
     * VideoPath key, since Bundle.getString returns null for a missing key.
     */
    public String videoPath = "";

    public ShareVideoActivity() {
        new Handler();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Every id other than btnHome returns from inside this branch, so only btnHome reaches the
        // MyAlbumActivity launch; an id missing from the switch does nothing.
        if (id != R.id.btnHome) {
            switch (id) {

                case R.id.btnBack:
                    onBackPressed();
                    return;

                case R.id.btnShare:
                    // getUriForFile throws IllegalArgumentException when the file is not under a
                    // path configured for this authority, and onClick does not catch it.
                    Uri videoBitmapUri = FileProvider.getUriForFile(ShareVideoActivity.this,
                            "ralrevel.slowmotionvideomakerfast",
                            new File(videoPath));
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/mp4");
                    share.putExtra(Intent.EXTRA_STREAM, videoBitmapUri);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // createChooser always shows the picker titled Share with, even when only one
                    // app handles video/mp4.
                    startActivity(Intent.createChooser(share, "Share with"));
                    break;

                case R.id.btnShareDownlaod:
                    shareToHike(videoPath);
                    break;

                case R.id.btnShareFacebook:
                    shareToFacebook(videoPath);
                    break;

                case R.id.btnShareInstagram:
                    shareToInstagram(videoPath);
                    break;

                case R.id.btnShareTwitter:
                    shareToTwitter(videoPath);
                    break;

                case R.id.btnShareWhatsApp:
                    shareToWhatsApp(videoPath);
                    break;
            }
            return;
        }
        startActivity(new Intent(getApplicationContext(), MyAlbumActivity.class));
    }

    @SuppressLint({"ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_video);

        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content); applyTypeface(rootView);
        // Without extras, videoPath keeps its empty initial value, which the player setup below
        // treats as no path.
        if (getIntent().getExtras() != null) {
            videoPath = getIntent().getExtras().getString("VideoPath");
        }
        RelativeLayout adLayout = (RelativeLayout) findViewById(0);
        videoLayout = (RelativeLayout) findViewById(R.id.videoLayout);
        videoView = (VideoView) findViewById(R.id.videoview);
        shareButton = (ImageView) findViewById(R.id.btnShare);
        twitterButton = (ImageView) findViewById(R.id.btnShareTwitter);
        facebookButton = (ImageView) findViewById(R.id.btnShareFacebook);
        instagramButton = (ImageView) findViewById(R.id.btnShareInstagram);
        whatsAppButton = (ImageView) findViewById(R.id.btnShareWhatsApp);
        downloadButton = (ImageView) findViewById(R.id.btnShareDownlaod);
        this.backButton = (ImageView) findViewById(R.id.btnBack);
        this.homeButton = (ImageView) findViewById(R.id.btnHome);
        // Making the home image visible here means it is shown and routed to onClick whatever the
        // layout declares.
        this.homeButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this);
        this.homeButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.twitterButton.setOnClickListener(this);
        this.facebookButton.setOnClickListener(this);
        this.instagramButton.setOnClickListener(this);
        this.whatsAppButton.setOnClickListener(this);
        this.downloadButton.setOnClickListener(this);
        this.playPauseButton = (ImageView) findViewById(R.id.play_pause);
        // Play and pause go through ShareVideoClickListener, built with this activity, rather than
        // through onClick.
        this.playPauseButton.setOnClickListener(new ShareVideoClickListener(this));
        try {
            // A null path skips player setup with no log, and an empty path is only logged; a
            // player is configured only for a non-empty path.
            if (this.videoPath != null) {
                if (this.videoPath.equals("")) {
                    Log.e("ShareVideoActivity", "onCreate: null path");
                } else {
                    this.videoView.setVideoPath(this.videoPath);
                    // The controller is anchored to the VideoView and drives it as its player,
                    // giving standard play, pause and seek controls over the video.
                    MediaController mediaController = new MediaController(this);
                    mediaController.setAnchorView(this.videoView);
                    mediaController.setMediaPlayer(this.videoView);
                    this.videoView.setMediaController(mediaController);
                    // Preparation and completion are handled by separate listener classes, each
                    // constructed with this activity.
                    this.videoView.setOnPreparedListener(new ShareVideoPreparedListener(this));
                    this.videoView.setOnCompletionListener(new ShareVideoCompletionListener(this));
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @SuppressLint({"WrongConstant"})
    public void shareToInstagram(String str) {
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
            Uri savedUri = FileProvider.getUriForFile(this, "ralrevel.slowmotionvideomakerfast", new File(str));
            Intent shareIntentVideo = new Intent();
            shareIntentVideo.setAction(Intent.ACTION_SEND); // Adding Intent.ACTION_SEND
            shareIntentVideo.setType("video/mp4"); // Type of Intent
            shareIntentVideo.putExtra(Intent.EXTRA_STREAM, savedUri);
            // setPackage limits resolution to that one app, so no chooser is shown.
            shareIntentVideo.setPackage("com.instagram.android");
            shareIntentVideo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(shareIntentVideo);
        } else {
            Intent intent2 = new Intent("android.intent.action.VIEW");
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.setData(Uri.parse("market://details?id=com.instagram.android"));
            startActivity(intent2);
        }
    }

    @SuppressLint("WrongConstant")
    public final void shareToTwitter(String str) {
        try {
            Uri savedUri = FileProvider.getUriForFile(this, "ralrevel.slowmotionvideomakerfast", new File(str));

            if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.twitter.android") != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                File videoFile = new File(str);
                shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
                shareIntent.setType("video/mp4");
                // MATCH_DEFAULT_ONLY keeps only handlers that accept the default category. If the
                // app is installed but no class name contains twitter, the loop ends and the
                // method returns without starting anything.
                for (ResolveInfo info : getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    if (info.activityInfo.name.contains("twitter")) {
                        shareIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(shareIntent);
                        return;
                    }
                }
                return;
            }

            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + "com.twitter.android"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(getApplicationContext(), "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint({"WrongConstant"})
    public void shareToWhatsApp(String str) {
        Intent whatsappCheck = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.whatsapp");
        Intent whatsAppBChatIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
        Uri mediaUrl = FileProvider.getUriForFile(this, "ralrevel.slowmotionvideomakerfast", new File(str));
        if (whatsappCheck != null) {
            Intent whatsAppIntent = new Intent();
            whatsAppIntent.setAction(Intent.ACTION_SEND);// Adding Intent.ACTION_SEND
            whatsAppIntent.setType("video/mp4");
            whatsAppIntent.putExtra(Intent.EXTRA_STREAM, mediaUrl);
            whatsAppIntent.setPackage("com.whatsapp");
            whatsAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(whatsAppIntent);
        } else if (whatsAppBChatIntent != null) {
            Intent bChatIntent = new Intent();
            bChatIntent.setAction(Intent.ACTION_SEND);
            bChatIntent.setType("video/mp4");
            bChatIntent.putExtra(Intent.EXTRA_STREAM, mediaUrl);
            bChatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bChatIntent.setPackage("com.whatsapp.w4b");
            startActivity(bChatIntent);
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.whatsapp"));
            startActivity(intent);
        }
    }

    @SuppressLint("WrongConstant")
    public final void shareToHike(String str) {
        try {
            Uri savedUri = FileProvider.getUriForFile(this, "ralrevel.slowmotionvideomakerfast", new File(str));

            if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.bsb.hike") != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                File videoFile = new File(str);
                shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
                shareIntent.setType("video/mp4");
                for (ResolveInfo info : getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    if (info.activityInfo.name.contains("hike")) {
                        shareIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(shareIntent);
                        return;
                    }
                }
                return;
            }

            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + "com.bsb.hike"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(getApplicationContext(), "You don't seem to have hike installed on this device", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint({"WrongConstant"})
    public void shareToFacebook(String str) {
        // The authority here is getPackageName() rather than the fixed string the other methods
        // pass, so this URI relies on the application id being a configured provider authority.
        Uri photoURI = FileProvider.getUriForFile(this, getPackageName(), new File(str));
        Intent intent = new Intent("android.intent.action.SEND");
        // The package is pinned before the installed check, but only the first branch uses this
        // intent; the market branch builds a separate one.
        intent.setPackage("com.facebook.katana");
        Intent createChooser;
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
            intent.putExtra("android.intent.extra.STREAM", photoURI);
            intent.setType("video/mp4");
            // The receiving app may read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // With the package already set, this chooser titled Share Gif. can only offer that one
            // app; FLAG_GRANT_READ_URI_PERMISSION lets it read the content URI.
            createChooser = Intent.createChooser(intent, "Share Gif.");
        } else {
            // The market VIEW intent is stored in the same variable, so the single startActivity
            // below serves both branches.
            createChooser = new Intent("android.intent.action.VIEW");
            createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            createChooser.setData(Uri.parse("market://details?id=com.facebook.katana"));
        }
        startActivity(createChooser);
    }
}
