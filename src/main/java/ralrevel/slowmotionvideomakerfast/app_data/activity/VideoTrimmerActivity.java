/*
 * Trims a picked video with an ffmpeg process, then hands off to a delayed save step. onCreate
 * resolves the intent's content URI to a file path through the media provider and closes the
 * screen if there is none. It then sets up the trimmer view, starts loading an interstitial ad and
 * copies a bundled silent audio file into the app folder. trimVideo takes a start and end in
 * milliseconds, builds the ffmpeg command and runs it in TrimTask. That task shows a processing
 * dialog, waits for the process off the UI thread, then either shows "Fail" or shows a loading
 * dialog and posts TrimmerSaveTask.
 */
package ralrevel.slowmotionvideomakerfast.app_data.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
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

import app.data.StorageConfig;
import app.trim.callback.TrimHost;
import app.ui.activity.BaseActivity;
import app.ui.activity.TrimAdListener;
import app.ui.activity.TrimNativeAdPopulator;
import app.ui.activity.TrimmerDismissListener;
import app.ui.activity.TrimmerSaveTask;
import app.ui.gallery.ffmpeg.FfmpegRunner;
import app.ui.loader.dialog.LoaderConfig;
import app.ui.loader.dialog.LoaderDialog;

import ralrevel.slowmotionvideomakerfast.R;
import ralrevel.slowmotionvideomakerfast.app_data.MyApplication;
import ralrevel.slowmotionvideomakerfast.app_data.videotrim.view.K4LVideoTrimmerNew;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

public class VideoTrimmerActivity extends BaseActivity implements TrimHost, InterstitialAdListener {
    /**
     * Loading dialog shown only after a successful trim, while TrimmerSaveTask waits to run.
     */
    public LoaderDialog progressDialog;
    public Uri videoUri;
    public K4LVideoTrimmerNew videoTrimmer;

    /**
     * Full argument list for the last trim; element 0 is the ffmpeg binary path, so ProcessBuilder
     * runs it directly with no shell.
     */
    public String[] ffmpegCommand;
    /**
     * App folder that receives both the trimmed output and the copied silent audio file.
     */
    public File outputDir;
    public String videoPath;
    /**
     * Always outputDir plus "/vid_normal.mp4", so each trim replaces the previous result.
     */
    public String outputPath;

    /**
     * Trim length in milliseconds, rounded down to whole seconds by trimVideo.
     */
    public long duration;
    /**
     * Start and end are in milliseconds; they are divided by 1000 to get ffmpeg's seconds.
     */
    public float startPosition;
    public float endPosition;
    public InterstitialAd interstitialAd;


    @Override

    public void onCreate(Bundle bundle) {
        // Full-screen flags are set before super.onCreate and setContentView so the first layout
        // already covers the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(ralrevel.slowmotionvideomakerfast.R.layout.videotrimmer);
        progressDialog = new LoaderDialog(this);
        Intent intent = getIntent();
        videoUri = intent.getData();
        // Releases any interstitial held by this instance before a new one is created.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // Loads an interstitial with video caching and this activity as its listener; the listener
        // callbacks below do nothing with the result.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
        InterstitialAd.InterstitialLoadAdConfig buildLoadAdConfig = interstitialAd
                .buildLoadAdConfig()
                .withAdListener(this)
                .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                .build();
        interstitialAd.loadAd(buildLoadAdConfig);

        // The path stays null when the query fails or returns no DATA column. ffmpeg needs a file
        // path, so the screen closes.
        if (getFilePathFromUri(videoUri) != null) {
            videoPath = getFilePathFromUri(videoUri);
        }
        if (videoPath == null) {
            Toast.makeText(this, "Fail", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        videoTrimmer = findViewById(ralrevel.slowmotionvideomakerfast.R.id.videotrimmer);
        if (videoTrimmer != null) {
            videoTrimmer.setMaxDuration(10_000_000);
            // This activity, as a TrimHost, is registered to receive the trimmer's callbacks.
            videoTrimmer.setOnTrimVideoListener(this);
            // videoPath is a plain file path, so the parsed Uri has no scheme and names the file
            // directly.
            videoTrimmer.setVideoURI(Uri.parse(videoPath), getApplicationContext());
            videoTrimmer.setVideoInformationVisibility(true);
        }

        outputDir = new File(MyApplication.appFolder.getPath());
        // The result of mkdirs is not checked; if it fails, the later copy and the ffmpeg output
        // fail instead.
        if (!outputDir.exists())
            outputDir.mkdirs();

        try {
            // always throws, so the handler below always logs
            throw null;
        } catch (Exception ex) {
            Log.d("VideoTrimmerActivity", "EXception not supported :" + ex);
        }

        // The silent track is copied from assets only once; later launches reuse the file already
        // in the app folder, which trimVideo passes to ffmpeg as a second input.
        File file = new File(MyApplication.appFolder, "muteAudio1.m4a");
        if (!file.exists()) {
            AssetManager assetManager = this.getAssets();

            InputStream in = null;
            OutputStream out = null;

            try {
                in = assetManager.open("audio/muteAudio1.m4a");
                File outFile = new File(MyApplication.appFolder, "muteAudio1.m4a");
                out = new FileOutputStream(outFile);

                // Copies in 1 KB chunks until read returns -1 at the end of the asset.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                in = null;
                out.close();
                out = null;
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: muteAudio1.m4a", e);
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Positions are in milliseconds; the method returns as soon as the background task has
     * started, not when the trim is done.
     */
    public void trimVideo(float start, float end, boolean finished) {
        Log.e("VideoTrimmerActivity", "getPosition: ");
        startPosition = start;
        endPosition = end;
        // Example: start 1200 and end 5500 give 5.5 - 1.2 = 4.3 seconds, which the long cast cuts
        // to 4, so duration is 4000.
        duration = TimeUnit.SECONDS.toMillis((long) (endPosition / 1000.0f - startPosition / 1000.0f));

        // Makes sure the shared video directory exists; the trim itself writes into outputDir.
        File file = new File(StorageConfig.VIDEO_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        outputPath = outputDir.getPath() + "/vid_normal.mp4";

        File file1 = new File(outputPath);
        // Removes the previous result before ffmpeg runs; "-y" in the command would overwrite it
        // anyway.
        if (file1.exists()) {
            file1.delete();
        }
        final File muteAudio = new File(MyApplication.appFolder, "muteAudio1.m4a");

         {
            // "-ss" before "-i" seeks the first input to the start, and "-t" limits the output
            // length; with 1200 and 5500 these become "1.2" and "4.3". "scale=480:-2" sets the
            // width to 480 and picks an even height that keeps the aspect ratio, and libx264 with
            // "ultrafast" favours encoding speed.
            this.ffmpegCommand = new String[]{
                    FfmpegRunner.getBinaryPath(VideoTrimmerActivity.this),
                    "-ss",
                    "" + (startPosition / 1000),
                    "-y",
                    "-i",
                    videoPath,
                    "-i",
                    muteAudio.getPath(),
                    "-t",
                    "" + ((endPosition - startPosition) / 1000),
                    "-filter:v",
                    "scale=480:-2",
                    "-c:v",
                    "libx264",
                    "-preset",
                    "ultrafast",
                    outputPath};

            Log.e("VideoTrimmerActivity", "jordan4: " +
                    Arrays.toString(ffmpegCommand));
            TrimTask trimTask = new TrimTask(ffmpegCommand);
            // execute runs the process on a background thread, so the code below runs before
            // ffmpeg has written anything.
            trimTask.execute();
            try {
                File file2 = new File(outputPath);
                // Acts only when outputPath names a directory, deleting each entry in it.
                if (file2.isDirectory()) {
                    String[] list = file2.list();
                    for (int i = 0; i < list.length; i++) {
                        Log.e("BaseActivity", "deleteTemp: " + list[i]);
                        new File(file2, list[i]).delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs one ffmpeg command: onPreExecute shows a non-cancelable processing dialog,
     * doInBackground waits for the process, and onPostExecute gets a Boolean telling whether
     * ffmpeg exited with 0.
     */
    public class TrimTask extends AsyncTask<Void, Void, Object> {


        public String[] command;
        public Dialog dialog;
        /**
         * Kept on the task so onPostExecute can destroy the process after reading its result.
         */
        public Process process;
        public LinearLayout adContainer;

        public TrimTask(String[] command) {
            this.command = command;
        }

        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute already runs on the UI thread, so runOnUiThread runs this block at
            // once.
            VideoTrimmerActivity.this.runOnUiThread(new Runnable() {

                public void run() {
                    TrimTask.this.dialog = new Dialog(VideoTrimmerActivity.this);
                    TrimTask.this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    TrimTask.this.dialog.setContentView(ralrevel.slowmotionvideomakerfast.R.layout.custom_processing_dialog);
                    // The dialog cannot be cancelled; it closes only when onPostExecute dismisses
                    // it.
                    TrimTask.this.dialog.setCancelable(false);
                    TrimTask.this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    adContainer = TrimTask.this.dialog.findViewById(R.id.ad_size);

                    LinearLayout llAdContainer = TrimTask.this.adContainer;
                    ConnectivityManager cm =
                            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    // The native ad is requested only with an active or connecting network;
                    // otherwise its container is hidden, so the dialog shows no empty ad space.
                    boolean isConnected = activeNetwork != null &&
                            activeNetwork.isConnectedOrConnecting();
                    if (isConnected) {
                        llAdContainer.setVisibility(View.VISIBLE);
                        // builds and loads the native ad shown inside the processing dialog
                        VideoTrimmerActivity activity = VideoTrimmerActivity.this;
                        Dialog processingDialog = TrimTask.this.dialog;
                        String adUnitId = activity.getString(R.string.admob_native_advance);
                        d.d.b.a.a.n.a.e(activity, "context cannot be null");
                        t00 adManagerCreator = b10.c();
                        wd0 adapterCreator = new wd0();
                        l10 adLoaderBuilder = t00.a(activity, false,
                                new x00(adManagerCreator, activity, adUnitId, adapterCreator));
                        TrimNativeAdPopulator adLoadedHandler = new TrimNativeAdPopulator(activity, processingDialog);
                        try {
                            adLoaderBuilder.W1(new l80(adLoadedHandler));
                        } catch (RemoteException e) {
                            d.d.b.a.a.n.a.G0("Failed to add app install ad listener", e);
                        }
                        // Default video options are wrapped in the native ad options passed to the
                        // loader builder.
                        VideoOptions videoOptions = new VideoOptions.Builder().build();
                        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
                        optionsBuilder.setVideoOptions(videoOptions);
                        NativeAdOptions nativeAdOptions = optionsBuilder.build();
                        try {
                            adLoaderBuilder.o1(new b60(nativeAdOptions));
                        } catch (RemoteException e) {
                            d.d.b.a.a.n.a.G0("Failed to specify native ad options", e);
                        }
                        TrimAdListener adListener = new TrimAdListener(activity);
                        try {
                            adLoaderBuilder.r0(new j00(adListener));
                        } catch (RemoteException e) {
                            d.d.b.a.a.n.a.G0("Failed to set AdListener.", e);
                        }
                        AdLoader adLoader;
                        try {
                            // If building the loader throws, adLoader stays null and no ad is requested.
                            adLoader = new AdLoader(activity, adLoaderBuilder.R0());
                        } catch (RemoteException e) {
                            d.d.b.a.a.n.a.D0("Failed to build AdLoader.", e);
                            adLoader = null;
                        }
                        if (adLoader != null) {
                            adLoader.loadAd(new AdRequest.Builder().build());
                        }
                    } else {
                        llAdContainer.setVisibility(View.GONE);
                    }

                    ((TextView) TrimTask.this.dialog.findViewById(R.id.process_text)).setText("Trimming Video...");
                    TrimTask.this.dialog.show();
                }
            });
        }

        public Object doInBackground(Void... params) {
            try {
                // The command array becomes the process arguments unchanged, so paths with spaces
                // need no quoting.
                this.process = new ProcessBuilder(new String[0]).command(this.command).start();
                // The loop polls until the process completes and keeps reading stderr, which stops
                // ffmpeg from blocking on a full error pipe.
                while (!FfmpegRunner.isProcessCompleted(this.process)) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.process.getErrorStream()));
                    while (bufferedReader.readLine() != null) {
                        String line = bufferedReader.readLine();
                        if (line != null) {
                            Log.e("process", line);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Any failure to start or read the process counts as a failed trim in
                // onPostExecute.
                return false;
            }
            // The trim succeeded only when ffmpeg exited with 0.
            return this.process.exitValue() == 0;


        }

        /**
         * obj is always a Boolean from doInBackground, so the cast below holds.
         */
        public void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            Process process = this.process;
            if (process != null) {
                process.destroy();
            }
            // The processing dialog closes on both success and failure.
            this.dialog.dismiss();
            // A failed trim stays on this screen; there is no trimmed file to open.
            if (!(Boolean) obj) {
                Toast.makeText(VideoTrimmerActivity.this, "Fail", Toast.LENGTH_SHORT).show();
                return;
            }


            Log.d("VideoTrimmerActivity", "Finished command : ffmpeg " + this.command);


            LoaderConfig loadingSettings = new LoaderConfig(VideoTrimmerActivity.this);

            Color.parseColor("#2B898A");
            Color.parseColor("#F49232");
            Color.parseColor("#373D4A");

            loadingSettings.loadingText = "Loading Ad...";

            // The loading text is set through this config before show so the dialog opens with it.
            progressDialog.config = loadingSettings;

            progressDialog.setCancelable(false);
            // Non-cancelable, so it closes only through code; TrimmerDismissListener then receives
            // the dismissal.
            progressDialog.setOnDismissListener(new TrimmerDismissListener(VideoTrimmerActivity.this));
            progressDialog.show();

            // TrimmerSaveTask is posted 1.5 seconds later while the non-cancelable "Loading Ad..."
            // dialog is shown.
            new Handler().postDelayed(new TrimmerSaveTask(VideoTrimmerActivity.this), 1500);

        }


    }

    /**
     * Finds the media row whose DATA matches the path and builds its content URI; an id of 42
     * gives the external video content URI plus "/42".
     */
    public final Uri getVideoContentUri(String videoPath) {
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.getContentUri("external"),
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + " LIKE ?",
                new String[]{videoPath}, null);
        // Assumes at least one row matches; with an empty cursor, getLong throws after the cursor
        // is closed. The path is used as a LIKE pattern, so % and _ in it act as wildcards.
        long id;
        try {
            cursor.moveToFirst();
            id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        } finally {
            cursor.close();
        }
        return Uri.parse(MediaStore.Video.Media.getContentUri("external") + "/" + id);
    }


    /**
     * All the interstitial callbacks in this class are empty, so load, error, click and dismiss
     * events cause no action here.
     */
    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * Returns null when the provider has no DATA column or the query fails; the cursor is closed
     * either way.
     */
    public String getFilePathFromUri(Uri uri) {
        String filePath = null;
        Cursor cursor = null;
        try {

            String[] filePathColumn = {MediaStore.Video.Media.DATA};
            // Asks the provider only for the DATA column, which holds the file path.
            cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            // The result of moveToFirst is not checked; with no rows, getString throws, the
            // exception is caught and null is returned.
            cursor.moveToFirst();
            filePath = cursor.getString(columnIndex);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }

}
