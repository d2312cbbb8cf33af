/*
 * Wraps a VideoView in trimming controls: init inflates the layout and attaches app.trim.ui
 * listener objects to the buttons, seek bar, video view and range bar. The public static on...
 * methods take a trimmer argument and update it together with the shared static range. Once the
 * player is prepared, onVideoPrepared fits the video into its frame, picks the first range and
 * sets the range thumbs, seek bar, time text and player to it. A position passes between three
 * scales: milliseconds in the player and the range fields, percent on the range bar, and 0 to 1000
 * on the seek bar.
 */
package ralrevel.slowmotionvideomakerfast.app_data.videotrim.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.trim.callback.SeekProgressListener;
import app.trim.callback.TrimHost;
import app.trim.ui.CancelClickListener;
import app.trim.ui.PlayerErrorListener;
import app.trim.ui.RangeChangeHandler;
import app.trim.ui.SeekBarListener;
import app.trim.ui.SeekProgressHandler;
import app.trim.ui.SkipClickListener;
import app.trim.ui.TapGestureListener;
import app.trim.ui.TrimClickListener;
import app.trim.ui.TrimCompletionListener;
import app.trim.ui.TrimTouchListener;
import app.trim.ui.VideoPreparedListener;

import ralrevel.slowmotionvideomakerfast.R;

import java.util.Locale;

/**
 * Trimmer view: plays the video, lets the range bar pick a start and an end (milliseconds, kept in
 * the static startPosition and endPosition), moves the seek bar with playback (message 2 of
 * progressHandler), and hands Skip, Trim and Cancel to the host through the app.trim.ui listeners.
 */
public class K4LVideoTrimmerNew extends FrameLayout {

    public static final String TAG = "K4LVideoTrimmerNew";
    /**
     * Static, so every trimmer instance shares one range; the static on... methods write these
     * fields directly and use their trimmer argument only for its views and duration.
     */
    public static int startPosition;
    public static int endPosition;

    public TrimHost trimHost;
    public VideoView videoView;
    public ImageView playView;
    public SeekBar seekBar;
    public RangeSeekBarView rangeSeekBar;
    public TextView timeInfo;
    public SeekProgressListener progressListener;
    public Uri videoUri;
    public int videoWidth;
    public int videoHeight;
    /** Length of the selected range in milliseconds. */
    public float selectedDuration;
    /**
     * Video length in milliseconds from the prepared player; it stays 0 until then, which
     * updateProgress and setProgressBarPosition check before dividing by it.
     */
    public int duration;
    /** Longest range in milliseconds; a longer video starts with a centred range this long. */
    public int maxDuration;
    public boolean resetSeekBar = true;

    /**
     * Runs on the main looper so each tick can touch views; the pause paths below end the loop
     * with removeMessages(2).
     */
    public final Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                updateProgress(true);
                // repeats while the video plays
                if (videoView.isPlaying()) {
                    // With a 10 ms delay the progress listener gets at most about a hundred
                    // updates a second.
                    sendEmptyMessageDelayed(2, 10);
                }
            }
        }
    };

    public K4LVideoTrimmerNew(Context context) {
        super(context);
        init(context);
    }

    public K4LVideoTrimmerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // Attaching to this FrameLayout has to come first, because the findViewById calls below
        // search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.trimmer_view, this, true);
        videoView = findViewById(R.id.trimmer_video_view);
        playView = findViewById(R.id.trimmer_play_view);
        seekBar = findViewById(R.id.trimmer_seek_bar);
        rangeSeekBar = findViewById(R.id.trimmer_range_bar);
        timeInfo = findViewById(R.id.trimmer_time_info);
        // setProgressBarPosition, onSeekBarChanged and onSeekBarReleased hard-code the same 1000,
        // so a change here must be made there too.
        seekBar.setMax(1000);

        progressListener = new SeekProgressHandler(this);
        findViewById(R.id.trimmer_skip).setOnClickListener(new SkipClickListener(this));
        findViewById(R.id.trimmer_trim).setOnClickListener(new TrimClickListener(this));
        findViewById(R.id.trimmer_cancel).setOnClickListener(new CancelClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        GestureDetector gestureDetector = new GestureDetector(context, new TapGestureListener(this));
        videoView.setOnTouchListener(new TrimTouchListener(this, gestureDetector));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new TrimCompletionListener(this));
        videoView.setOnErrorListener(new PlayerErrorListener(this));
        // setThumbValue notifies these listeners, so the handler also runs during onVideoPrepared
        // and not only on drags.
        rangeSeekBar.addRangeSeekBarListener(new RangeChangeHandler(this));
    }

    /**
     * onVideoPrepared reads this value, so it has to be set before the player is prepared to shape
     * the first range.
     */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setOnTrimVideoListener(TrimHost trimHost) {
        this.trimHost = trimHost;
    }

    public void setVideoURI(Uri uri, Context context) {
        videoUri = uri;
        videoView.setVideoURI(uri);
        videoView.requestFocus();
    }

    public void setVideoInformationVisibility(boolean visible) {
        timeInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void onVideoPrepared(MediaPlayer mp) {
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        // the video keeps its proportions inside the frame around it
        View frame = (View) videoView.getParent();
        // Resizing is skipped when the video has no size or the frame is not laid out yet.
        // Example: a 1920x1080 video (1.78) in a 1000x1000 frame is relatively wider, so it gets
        // 1000x562; a 720x1280 video (0.56) in a 1000x800 frame (1.25) gets 450x800.
        if (videoWidth > 0 && videoHeight > 0 && frame.getWidth() > 0 && frame.getHeight() > 0) {
            float videoProportion = (float) videoWidth / (float) videoHeight;
            float frameProportion = (float) frame.getWidth() / (float) frame.getHeight();
            ViewGroup.LayoutParams lp = videoView.getLayoutParams();
            if (videoProportion > frameProportion) {
                lp.width = frame.getWidth();
                lp.height = (int) (frame.getWidth() / videoProportion);
            } else {
                lp.width = (int) (videoProportion * frame.getHeight());
                lp.height = frame.getHeight();
            }
            videoView.setLayoutParams(lp);
        }
        playView.setVisibility(View.VISIBLE);
        duration = mp.getDuration();
        // Example: duration 60000 and maxDuration 15000 give 22500 to 37500, while a 10000 ms
        // video with the same maximum is selected whole. Integer halving drops an odd millisecond,
        // so maxDuration 15001 still yields a 15000 ms range.
        if (duration >= maxDuration) {
            startPosition = duration / 2 - maxDuration / 2;
            endPosition = duration / 2 + maxDuration / 2;
        } else {
            startPosition = 0;
            endPosition = duration;
        }
        // setThumbValue reports to the range listeners, which may rewrite the static positions
        // from the float percentages; keeping the exact milliseconds here and writing them back
        // afterwards keeps rounding from shifting the range.
        int start = startPosition;
        int end = endPosition;
        // The thumbs take percent: 22500 and 37500 of 60000 become 37.5 and 62.5.
        rangeSeekBar.setThumbValue(0, start * 100.0f / duration);
        rangeSeekBar.setThumbValue(1, end * 100.0f / duration);
        startPosition = start;
        endPosition = end;
        selectedDuration = endPosition - startPosition;
        setProgressBarPosition(startPosition);
        videoView.seekTo(startPosition);
        setTimeVideo(startPosition);
    }

    /** A thumb moved: index 0 sets the start, 1 the end, from a value in percent of the video. */
    public static void onRangeSeek(K4LVideoTrimmerNew trimmer, int index, float value) {
        if (index == 0) {
            // 37.5 percent of 60000 gives 22500. Only the start thumb seeks the player, so moving
            // it shows the new first frame.
            startPosition = (int) ((trimmer.duration * value) / 100L);
            trimmer.videoView.seekTo(startPosition);
        } else if (index == 1) {
            endPosition = (int) ((trimmer.duration * value) / 100L);
        }
        // For either thumb, the seek bar and the time text go back to the range start.
        trimmer.setProgressBarPosition(startPosition);
        trimmer.selectedDuration = endPosition - startPosition;
        trimmer.setTimeVideo(startPosition);
    }

    /** The seek bar runs 0 to 1000 over the video; a drag stays inside the range. */
    public static void onSeekBarChanged(K4LVideoTrimmerNew trimmer, int progress, boolean fromUser) {
        // The long cast keeps duration times progress from overflowing int for videos longer than
        // about 35 minutes; progress 250 of a 60000 ms video is 15000.
        int position = (int) ((trimmer.duration * (long) progress) / 1000L);
        if (fromUser) {
            // Only the bar and the text are clamped, not the player; because onSeekBarReleased
            // reads the bar's progress, moving the bar back here is what keeps the release seek
            // inside the range.
            if (position < startPosition) {
                trimmer.setProgressBarPosition(startPosition);
                position = startPosition;
            } else if (position > endPosition) {
                trimmer.setProgressBarPosition(endPosition);
                position = endPosition;
            }
            trimmer.setTimeVideo(position);
        }
    }

    public static void onSeekBarReleased(K4LVideoTrimmerNew trimmer, SeekBar seekBar) {
        trimmer.progressHandler.removeMessages(2);
        trimmer.videoView.pause();
        trimmer.playView.setVisibility(View.VISIBLE);
        int position = (int) ((trimmer.duration * (long) seekBar.getProgress()) / 1000L);
        trimmer.videoView.seekTo(position);
        trimmer.setTimeVideo(position);
        trimmer.updateProgress(false);
    }

    /** Playback reached a time: at the range end it stops, and the next play starts over. */
    public static void onVideoProgress(K4LVideoTrimmerNew trimmer, int time) {
        // Reaching or passing the range end stops the loop and pauses, and the bar and text keep
        // their last values.
        if (time >= endPosition) {
            trimmer.progressHandler.removeMessages(2);
            trimmer.videoView.pause();
            trimmer.playView.setVisibility(View.VISIBLE);
            trimmer.resetSeekBar = true;
            return;
        }
        trimmer.setProgressBarPosition(time);
        trimmer.setTimeVideo(time);
    }

    public void onVideoCompleted() {
        // Rewinds to the range start, so the next play after completion begins there rather than
        // at the start of the video.
        videoView.seekTo(startPosition);
    }

    /** With all, the progress listener follows the playing position; else only the time shows it. */
    public void updateProgress(boolean all) {
        // Before preparation duration is 0, and returning here avoids dividing by it.
        if (duration == 0) {
            return;
        }
        int position = videoView.getCurrentPosition();
        if (all) {
            // The third argument is percent: position 15000 of 60000 gives 25.0.
            progressListener.onProgress(position, duration, (position * 100.0f) / duration);
        } else {
            setTimeVideo(position);
        }
    }

    public void setProgressBarPosition(int position) {
        if (duration > 0) {
            // 1000L makes the product long: 22500 of 60000 gives 375.
            seekBar.setProgress((int) (1000L * position / duration));
        }
    }

    public void setTimeVideo(int position) {
        // At 22500 ms in a 22500 to 37500 range this reads "00:22  [00:22 - 00:37]".
        timeInfo.setText(formatTime(position) + "  [" + formatTime(startPosition) + " - "
                + formatTime(endPosition) + "]");
    }

    public static String formatTime(int millis) {
        // Milliseconds are truncated and minutes are never folded into hours: 3725000 gives 62:05.
        // Locale.US keeps the digits ASCII.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
