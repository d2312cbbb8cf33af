/*
 * Lets the user pick a song from the device's audio library, preview it in a loop on a slice seek
 * bar, and put it on the video named by the VideoPath extra. onCreate lists audio from MediaStore,
 * and picking a row runs AudioCopyTask, which copies the file to audio.mp3 in the app's Audio
 * folder. When that copy finishes, the task creates the MediaPlayer and starts the SeekHandler
 * polling loop. Saving runs two ffmpeg passes through runFfmpeg: the first cuts the copy from
 * startTime into default.mp3, and its success callback starts the second, which joins the video
 * stream with that audio into a new Vid_ file. The text of the hidden playStatusText, isPlaying or
 * isPause, is the play state that the play button and onResume read.
 */
package ralrevel.slowmotionvideomakerfast.app_data.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ralrevel.slowmotionvideomakerfast.R;
import ralrevel.slowmotionvideomakerfast.app_data.utils.VideoSliceSeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.ui.activity.BaseActivity;
import app.ui.activity.MusicActivityCallback;
import app.ui.activity.MusicSeekListener;
import app.ui.activity.MusicPlaybackRunnable;
import app.gallery.adapter.AudioListAdapter;
import app.ui.gallery.ffmpeg.CommandResponseHandler;
import app.ui.gallery.ffmpeg.FfmpegRunner;
import app.error.VideoException;
import app.error.MediaException;
import app.ui.gallery.selection.SelectionCallback;
import app.audio.model.AudioItem;
import app.data.StorageConfig;

/**
 * The activity is its own click listener for the back, save and play buttons; onClick tells them
 * apart by view id.
 */
public class VideoMusicActivity extends BaseActivity implements View.OnClickListener {
    public TextView toolbarTitle, totalTimeText,
            currentTimeText, songNameText, playStatusText;
    public ListView audioListView;
    /**
     * Set to 1 as soon as a song row is picked and back to 0 if copying that song fails; save
     * shows "Select song" and does nothing else while it is 0.
     */
    public int songSelected;
    public ImageView backButton, saveButton, playMusicButton;
    public ArrayList<AudioItem> audioList;
    public FfmpegRunner ffmpegRunner;
    public ProgressDialog progressDialog;
    public String audioPath, defaultAudioPath, outputVideoPath, ffmpegCommand = "",
            videoPath, currentTime = "00:00:00";

    public LinearLayout musicControlLayout;
    public AudioListAdapter adapter;
    /**
     * sliceStart is where SeekHandler seeks back to when playback passes the right edge of the
     * slice. commandMode only chooses between the two save branches, and selecting a song sets it
     * to 0.
     */
    public int sliceStart, commandMode;
    /**
     * With sliceMode 0, SeekHandler keeps polling and never wraps the slice. processingStage is 1
     * while the first ffmpeg pass runs, and it tells onSuccess which pass has just finished.
     */
    public int sliceMode, processingStage = 0;
    public final static int STATE_IDLE = 0;
    public SeekHandler seekHandler = new SeekHandler();
    public MediaPlayer mediaPlayer = null;
    public VideoSliceSeekBar sliceSeekBar = null;
    /**
     * Passed to ffmpeg as -ss; if it keeps this initial value, the trimmed audio starts at the
     * beginning of the copied file.
     */
    public String startTime = "00:00:00";


    // Keeps the seek bar in sync with playback and loops the selected slice
    public class SeekHandler extends Handler {
        /**
         * True while an update message is queued but not yet handled.
         */
        public boolean scheduled = false;
        public final VideoMusicActivity activity = VideoMusicActivity.this;
        public Runnable updateTask = new MusicPlaybackRunnable(this, VideoMusicActivity.this);

        /**
         * Sends a message only when none is pending, so several calls before the next
         * handleMessage queue just one update.
         */
        public static void scheduleUpdate(SeekHandler handler) {
            if (!handler.scheduled) {
                handler.scheduled = true;
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Cleared first so that the scheduleUpdate call below, or one made from updateTask,
            // can queue the next message.
            scheduled = false;
            sliceSeekBar.setPlayingProgress(mediaPlayer.getCurrentPosition());
            // Keeps polling every 50 ms while the slice is not being looped or playback is still
            // inside it; for example, with the right edge at 30000 ms and the position at 12000
            // ms, the next check is posted.
            if (sliceMode == 0 || (mediaPlayer.isPlaying() && mediaPlayer.getCurrentPosition() < sliceSeekBar.getRightProgress())) {
                postDelayed(updateTask, 50);
                return;
            }
            // Playback has passed the right edge: it jumps back to sliceStart and plays on, so the
            // slice repeats.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.seekTo(sliceStart);
                sliceSeekBar.setPlayingProgress(sliceSeekBar.getLeftProgress());
                mediaPlayer.start();
                // Queues the next poll for the slice that just restarted.
                scheduleUpdate(seekHandler);
                return;
            }
            // Playback has stopped, so polling ends here: the slice handles are unblocked, the bar
            // is marked not playing and redrawn.
            sliceSeekBar.setSliceBlocked(false);
            sliceSeekBar.playing = false;
            sliceSeekBar.invalidate();
        }
    }


    @Override
    public void onBackPressed() {
        // mediaPlayer stays null until the first song finishes copying, hence the null check.
        super.onBackPressed();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.btn_save) {
            // The dialog is shown before any check, so every path below either dismisses it or
            // leaves that to runFfmpeg's onFinish.
            progressDialog.show();

            String appFolder = StorageConfig.VIDEO_DIR;

            // Path of the trimmed audio that the first pass writes; the second pass reads it and
            // the final success hands it to deleteFile.
            defaultAudioPath = ensureDir(ensureExternalDir("Slow Motion Video Maker"), "Audio") + "/default.mp3";
            if (songSelected == 0) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Select song", Toast.LENGTH_SHORT).show();
            } else if (commandMode == 1) {
                // Marks the first pass, so onSuccess goes on to start the muxing pass.
                processingStage = 1;
                ffmpegCommand = "";
                // The preview is paused, and the button and playStatusText are set to the paused
                // state so the play toggle stays consistent.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                playStatusText.setText("isPause");
                playMusicButton.setImageResource(R.drawable.ic_play);
                try {
                    // Only a readable form of the command; only the array below is passed to
                    // runFfmpeg.
                    ffmpegCommand = "-i "
                            + audioPath
                            + " -strict experimental -acodec copy -ss "
                            + startTime
                            + " "
                            + defaultAudioPath;

                    // Each argument is its own entry, so audioPath and defaultAudioPath stay one
                    // argument although the app folder name has spaces. The array is never
                    // empty.
                    String[] complexCommand = {"-i", audioPath, "-strict", "experimental", "-acodec", "copy", "-ss", startTime, defaultAudioPath};

                    if (complexCommand.length != 0) {
                        // Returning leaves the progress dialog open while ffmpeg runs; the
                        // handler's onFinish dismisses it.
                        runFfmpeg(complexCommand);
                        return;
                    }
                    progressDialog.dismiss();

                    Toast.makeText(
                            this,
                            getString(R.string.empty_command_toast),
                            Toast.LENGTH_LONG
                    )
                            .show();

                } catch (Exception e) {
                    // If building or starting the command throws, the dialog is closed here and
                    // the error is only printed.
                    progressDialog.dismiss();
                    e.printStackTrace();

                }
            } else {
                // Same sequence as the commandMode 1 branch: mark the first pass, pause the
                // preview and trim from startTime.
                processingStage = 1;
                ffmpegCommand = "";
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }

                playStatusText.setText("isPause");
                playMusicButton.setImageResource(R.drawable.ic_play);
                try {
                    ffmpegCommand = "-i "
                            + audioPath
                            + " -strict experimental -acodec copy -ss "
                            + startTime
                            + " "
                            + defaultAudioPath;


                    String[] complexCommand = {"-i", audioPath, "-strict", "experimental", "-acodec", "copy", "-ss", startTime, defaultAudioPath};
                    if (complexCommand.length != 0) {
                        runFfmpeg(complexCommand);
                        return;
                    }
                    progressDialog.dismiss();
                    Toast.makeText(
                            this,
                            getString(R.string.empty_command_toast),
                            Toast.LENGTH_LONG
                    ).show();

                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.play_music) {
            // The play button toggles on the text of playStatusText rather than asking the player.
            // It needs a song to be loaded, because mediaPlayer is null before that.
            if (playStatusText.getText().equals("isPlaying")) {
                mediaPlayer.pause();
                playStatusText.setText("isPause");
                playMusicButton.setImageResource(R.drawable.ic_play);
            } else {
                mediaPlayer.start();
                playStatusText.setText("isPlaying");
                playMusicButton.setImageResource(R.drawable.pause);
            }
        }
    }

    @Override
    @SuppressLint({"ResourceType"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is fullscreen, so the system status bar is hidden while this screen is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView((int) R.layout.videomusic);
        Intent intent = getIntent();
        if (intent != null) {
            // videoPath stays null when the intent carries no VideoPath extra; the second ffmpeg
            // pass uses it as its first input.
            videoPath = intent.getStringExtra("VideoPath");
        }

        audioList = new ArrayList<>();
        // Load the device's audio files that have a duration and still exist on disk
        Context context = getApplicationContext();
        ArrayList<AudioItem> musicList = new ArrayList<>();
        try {
            // Asks MediaStore for external audio, newest modified first, so the list shows
            // recently changed files at the top.
            Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_id", "_data", "_display_name", "_size", "duration", "date_added", "album",
                            "album_id", "artist", "mime_type"}, null, null, "date_modified desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AudioItem audio = new AudioItem();
                    // Rows with a zero duration are skipped, and the duration column is read again
                    // to fill the item.
                    if (cursor.getLong(cursor.getColumnIndex("duration")) != 0L) {
                        audio.duration = cursor.getLong(cursor.getColumnIndex("duration"));
                        audio.path = cursor.getString(cursor.getColumnIndex("_data"));
                        cursor.getString(cursor.getColumnIndex("date_added"));
                        audio.title = cursor.getString(cursor.getColumnIndex("_display_name"));
                        cursor.getString(cursor.getColumnIndex("album"));
                        cursor.getInt(cursor.getColumnIndex("album_id"));
                        cursor.getString(cursor.getColumnIndex("artist"));
                        // A row is kept only if its file path still exists on disk, so stale
                        // MediaStore entries are dropped.
                        if (new File(audio.path).exists()) {
                            musicList.add(audio);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        audioList = musicList;
        audioListView = (ListView) findViewById(R.id.audioListView);

        // On a fresh create the adapter is null, so a new one is built over audioList and attached
        // to the list view.
        if (adapter == null) {

            adapter = new AudioListAdapter(this, audioList);

            audioListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        totalTimeText = (TextView) findViewById(R.id.total_time);
        currentTimeText = (TextView) findViewById(R.id.current_time);
        songNameText = (TextView) findViewById(R.id.song_name);
        sliceSeekBar = (VideoSliceSeekBar) findViewById(R.id.seek_bar);
        playMusicButton = (ImageView) findViewById(R.id.play_music);
        playStatusText = (TextView) findViewById(R.id.play_stop);
        toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        musicControlLayout = (LinearLayout) findViewById(R.id.music_control_layout);
        backButton = (ImageView) findViewById(R.id.btn_back);
        saveButton = (ImageView) findViewById(R.id.btn_save);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        playMusicButton.setOnClickListener(this);
        applyTypeface((ViewGroup) findViewById(android.R.id.content));
        toolbarTitle.setTypeface(getSemiBoldTypeface());
        // Called by the adapter when a row is picked; a null item is ignored.
        adapter.selectionCallback = new SelectionCallback<Boolean, AudioItem, Integer>() {
            @Override
            public void onSelected(Boolean selected, AudioItem audio, Integer position) {
                if (audio != null) {
                    adapter.notifyDataSetChanged();
                    songSelected = 1;
                    commandMode = 0;
                    musicControlLayout.setVisibility(View.VISIBLE);
                    // Any current preview stops before the new copy starts; the player itself is
                    // released later, in onPostExecute.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    // Each pick builds a fresh non-cancelable spinner dialog, which replaces the
                    // one created at the end of onCreate and is dismissed in onPostExecute.
                    progressDialog = new ProgressDialog(VideoMusicActivity.this);
                    String progressBarMessage = getResources().getString(R.string.apply_loader);
                    progressDialog.setMessage(progressBarMessage);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // The copy runs off the main thread; playback starts only after it succeeds.
                    new AudioCopyTask(audio.path, audio.title, audio.duration).execute(new String[]{""});
                }
            }
        };
        // Initial dialog for save; a song pick replaces it with a new dialog.
        progressDialog = new ProgressDialog(this);
        String progressBarMessage = getResources().getString(R.string.apply_loader);
        progressDialog.setMessage(progressBarMessage);
        progressDialog.setCancelable(false);
        ffmpegRunner = FfmpegRunner.getInstance(getApplicationContext());
        try {
            // If loading the ffmpeg binary throws MediaException, a dialog is shown that closes
            // the activity.
            ffmpegRunner.loadBinary(new MusicActivityCallback(this));
        } catch (MediaException e) {
            showUnsupportedDialog();
        }
    }

    // Formats milliseconds as m:ss, or mm:ss when padMinutes is set
    public static String formatTime(int millis, boolean padMinutes) {
        // Example: 125000 ms gives mins 2 and seconds (125000 - 120000) / 1000 = 5, so the result
        // is "02:05" with padMinutes set and "2:05" without it.
        int mins = millis / 60000;
        // seconds is what is left over after the whole minutes are removed, so it is always in the
        // range 0 to 59 for non-negative input.
        int seconds = (millis - (mins * 60) * 1000) / 1000;
        String time = (padMinutes && mins < 10 ? "0" : "") + mins + ":";
        StringBuilder builder = new StringBuilder().append(time);
        if (seconds < 10) {
            builder.append("0");
        }
        return builder.append(seconds).toString();
    }

    @SuppressLint({"ResourceType"})
    public final void showUnsupportedDialog() {
        // The dialog cannot be cancelled; its only button finishes the activity, since ffmpeg
        // could not be loaded.
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getResources()
                .getString(R.string.device_not_supported)).setMessage(getResources().getString(R.string.device_not_supported_message)).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VideoMusicActivity.this.finish();
            }
        }).create().show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause leaves playStatusText unchanged, so onResume can tell that playback should
        // restart.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This resumes playback only if it was playing, not paused by the user, before the
        // activity paused.
        if (mediaPlayer != null && playStatusText.getText().equals("isPlaying")) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the 50 ms seek bar updates before the player they read is released.
        seekHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            // Releasing the player here frees it even if back was never pressed.
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    // First pass trims the selected audio, second pass puts it on the video
    public final void runFfmpeg(String[] command) {
        try {
            ffmpegRunner.execute(command, new CommandResponseHandler() {
                        @Override
                        public void onFailure(String s) {
                            Log.d("VideoMusicActivity", "FAILED with output : " + s);
                            Toast.makeText(VideoMusicActivity.this, "Fail", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        @SuppressLint({"WrongConstant"})
                        public void onSuccess(String s) {
                            Log.d("VideoMusicActivity", "SUCCESS with output : " + s);
                            // The end of the first pass: the stage is reset to 0 before the second
                            // pass starts, so that pass's success takes the finishing path below.
                            if (processingStage == 1) {
                                processingStage = 0;
                                String appFolder = StorageConfig.VIDEO_DIR;
                                outputVideoPath = ensureDir(ensureExternalDir("Slow Motion Video Maker"), "Video") + "/Vid_"
                                        + System.currentTimeMillis() + ".mp4";
                                // The second pass takes the first video stream of the source video
                                // (0:v:0) and the first audio stream of the trimmed audio (1:a:0),
                                // copies both with -c copy, and -shortest ends the output with the
                                // shorter one. The output name carries the current time in
                                // milliseconds.
                                ffmpegCommand = "-i " + videoPath + " -i " + defaultAudioPath + " -strict experimental -vcodec mpeg4 -b 2097152 -c copy -map 0:v:0 -map 1:a:0 -shortest " + outputVideoPath;
                                String[] complexCommand = {"-i", videoPath, "-i", defaultAudioPath, "-strict", "experimental", "-vcodec", "mpeg4", "-b", "2097152", "-c", "copy", "-map", "0:v:0", "-map", "1:a:0", "-shortest", outputVideoPath};
                                if (complexCommand.length != 0) {
                                    runFfmpeg(complexCommand);
                                    return;
                                } else {
                                    Toast.makeText(VideoMusicActivity.this, getString(R.string.empty_command_toast), Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            // After the second pass, the trimmed and copied audio paths go to
                            // deleteFile and the source video to deleteVideoContentUri.
                            deleteFile(defaultAudioPath);
                            deleteFile(audioPath);
                            deleteVideoContentUri(getApplicationContext(), new File(videoPath));
                            // The editor screen already running, reached through its static
                            // instance, is finished, and a new one is opened on the muxed output.
                            // FLAG_ACTIVITY_NEW_TASK is set on its intent.
                            VideoEditorActivity.instance.finish();
                            Intent intent = new Intent(VideoMusicActivity.this, VideoEditorActivity.class);
                            intent.putExtra("VideoPath", outputVideoPath);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onFinish() {
                            Log.d("VideoMusicActivity", "Finished command : ffmpeg " + command);
                            // Called when a command ends; it closes the progress dialog.
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onProgress(String s) {
                            Log.d("VideoMusicActivity", "progress : " + s);
                            // Output lines containing time= are ffmpeg progress reports; the
                            // message is set to the same loader text each time.
                            if (s.contains("time=")) {
                                progressDialog.setMessage(getResources().getString(R.string.apply_loader));
                            }
                        }

                        @Override
                        public void onStart() {
                            Log.d("VideoMusicActivity", "Started command : ffmpeg " + command);
                            progressDialog.setMessage(getResources().getString(R.string.apply_loader));
                        }
                    }
            );
        } catch (VideoException e) {
            Log.e("VideoMusicActivity", "execFFmpegBinary: " + e);
            e.printStackTrace();
        }
    }

    // Copies the selected song into the app's audio folder and starts playing it
    public class AudioCopyTask extends AsyncTask {
        public String outputPath;
        public String songName;
        public String sourcePath;

        /**
         * Only the source path and the song name are kept; the copy always goes to the fixed
         * audio.mp3 path chosen in doInBackground.
         */
        public AudioCopyTask(final String resource, final String songName, long Duration) {
            sourcePath = resource;
            this.songName = songName;
        }

        @Override
        public Object doInBackground(Object[] params) {
            String[] strArr = (String[]) params;
            try {
                String appFolder = StorageConfig.VIDEO_DIR;
                // The fixed name means each new pick replaces the previous copy, and deleteFile is
                // called on the old path first.
                deleteFile(ensureDir(ensureExternalDir("Slow Motion Video Maker"), "Audio") + "/audio.mp3");
                outputPath = ensureDir(ensureExternalDir("Slow Motion Video Maker"), "Audio") + "/audio.mp3";
                FileInputStream in = new FileInputStream(sourcePath);
                FileOutputStream out = new FileOutputStream(outputPath);
                // Copies in 1024-byte chunks until read returns -1 at the end of the source, then
                // closes both streams and reports success.
                byte[] buf = new byte[1024];
                while (true) {
                    int read = in.read(buf);
                    if (read == -1) {
                        in.close();
                        out.close();
                        return Boolean.valueOf(true);
                    }
                    out.write(buf, 0, read);
                }
            } catch (Exception e) {
                // Any exception while opening, reading or writing makes the task return false,
                // which onPostExecute treats as a failed selection.
                e.printStackTrace();
                return Boolean.valueOf(false);
            }
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((Boolean) result);
            progressDialog.dismiss();
            // A failed copy leaves no song to play or save.
            if (!(Boolean) result) {
                songSelected = 0;
                Toast.makeText(VideoMusicActivity.this, "Fail", Toast.LENGTH_SHORT).show();
                return;
            }
            final String vpath = outputPath;
            final String sname = songName;
            // From here on the copied file is the audio that save trims.
            audioPath = vpath;
            songNameText.setText(sname);
            // A new player replaces the old one, which is released.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.prepare();
                // Looping is on, so when the sliceMode is 0 the preview keeps restarting from the
                // beginning of the song.
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
                // The slice starts out covering the whole song, from 0 to the duration in
                // milliseconds, and SeekHandler polling begins.
                if (mediaPlayer.isPlaying()) {
                    sliceSeekBar.setLeftProgress(0);
                    sliceSeekBar.setRightProgress(mediaPlayer.getDuration());
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    SeekHandler.scheduleUpdate(seekHandler);
                }
                int seconds = mediaPlayer.getDuration() / 1000;
                int second = seconds / 3600;
                int i = seconds % 3600;
                int min = i / 60;
                i %= 60;
                // The seek bar works in milliseconds, matching the player's positions;
                // MusicSeekListener then handles the user's drags.
                sliceSeekBar.setMaxValue(mediaPlayer.getDuration());
                sliceSeekBar.setSeekBarChangeListener(new MusicSeekListener(VideoMusicActivity.this));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
