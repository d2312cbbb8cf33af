/*
 * Wraps a platform MediaPlayer in a SurfaceView. setVideoSource releases any earlier player,
 * prepares a new one synchronously and posts the prepared or error callback to the main looper.
 * Each player callback is forwarded only while that player is still the current one, so a replaced
 * player stays silent. Until the player is prepared, getCurrentPosition returns the last seekTo
 * value and getDuration returns -1. The stored speed is applied on start(), and on Android 6 and
 * later a change made during playback takes effect at once. The surface is attached to the player
 * whenever a surface exists and detached when it is destroyed.
 */
package media.video.speed.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Stand-in for the speed-capable video player library (net.protyposis.android.mediaplayer.VideoView
 * with its MediaPlayer callbacks): a plain renderer view that keeps the source, position, speed and
 * listeners and plays through the platform android.media.MediaPlayer, calling the listeners as the
 * library does (prepared, seek and seek complete, info, error, buffering, completion).
 */
public class SpeedVideoView extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnPreparedListener {
        void onPrepared(SpeedVideoView videoView);
    }

    public interface OnErrorListener {
        boolean onError(SpeedVideoView videoView, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(SpeedVideoView videoView, int what, int extra);
    }

    public interface OnSeekListener {
        void onSeek(SpeedVideoView videoView);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(SpeedVideoView videoView);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(SpeedVideoView videoView, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(SpeedVideoView videoView);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    private VideoSource videoSource;
    private MediaPlayer player;
    private boolean prepared;
    private int position;
    private float playbackSpeed = 1f;
    private SurfaceHolder surfaceHolder;

    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnSeekListener onSeekListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnCompletionListener onCompletionListener;

    public SpeedVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public SpeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public SpeedVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    /**
     * Opens the source: a new player is set up and prepared; the prepared listener is called
     * afterwards on the main thread. A source that can't be opened reports to the error listener.
     */
    public void setVideoSource(VideoSource source) {
        release();
        videoSource = source;
        position = 0;
        if (source == null) {
            return;
        }
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                if (m == player && onCompletionListener != null) {
                    onCompletionListener.onCompletion(SpeedVideoView.this);
                }
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer m) {
                if (m == player && onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(SpeedVideoView.this);
                }
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer m, int what, int extra) {
                return m == player && onInfoListener != null && onInfoListener.onInfo(SpeedVideoView.this, what, extra);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                return m == player && onErrorListener != null && onErrorListener.onError(SpeedVideoView.this, what, extra);
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer m, int percent) {
                if (m == player && onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(SpeedVideoView.this, percent);
                }
            }
        });
        try {
            mp.setDataSource(source.context, source.uri);
            if (surfaceHolder != null) {
                mp.setDisplay(surfaceHolder);
            }
            mp.prepare();
            prepared = true;
        } catch (Exception e) {
            Log.e("SpeedVideoView", "can't open " + source.uri, e);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mp == player && onErrorListener != null) {
                        onErrorListener.onError(SpeedVideoView.this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mp == player && onPreparedListener != null) {
                    onPreparedListener.onPrepared(SpeedVideoView.this);
                }
            }
        });
    }

    public VideoSource getVideoSource() {
        return videoSource;
    }

    public void start() {
        if (player != null && prepared) {
            player.start();
            applySpeed();
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    /** Seeks to a position in milliseconds; the seek listener is told at once, the seek-complete listener when done. */
    public void seekTo(int msec) {
        position = msec;
        if (onSeekListener != null) {
            onSeekListener.onSeek(this);
        }
        if (player != null && prepared) {
            player.seekTo(msec);
        }
    }

    public int getCurrentPosition() {
        if (player != null && prepared) {
            return player.getCurrentPosition();
        }
        return position;
    }

    public int getDuration() {
        if (player != null && prepared) {
            return player.getDuration();
        }
        return -1;
    }

    /** Keeps the speed and applies it to the playing video (Android 6+; older systems play at 1x). */
    public void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        if (isPlaying()) {
            applySpeed();
        }
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= 23) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(playbackSpeed));
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public OnPreparedListener getOnPreparedListener() {
        return onPreparedListener;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public OnErrorListener getOnErrorListener() {
        return onErrorListener;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public OnInfoListener getOnInfoListener() {
        return onInfoListener;
    }

    public void setOnSeekListener(OnSeekListener l) {
        onSeekListener = l;
    }

    public OnSeekListener getOnSeekListener() {
        return onSeekListener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public OnSeekCompleteListener getOnSeekCompleteListener() {
        return onSeekCompleteListener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public OnBufferingUpdateListener getOnBufferingUpdateListener() {
        return onBufferingUpdateListener;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public OnCompletionListener getOnCompletionListener() {
        return onCompletionListener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
