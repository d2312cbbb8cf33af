/*
 * Periodic tick that reads the music player's position, logs it, and reschedules itself through
 * SeekHandler.scheduleUpdate, so the loop goes on as long as it keeps being posted.
 */
package app.ui.activity;

import android.util.Log;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoMusicActivity;

public class MusicPlaybackRunnable implements Runnable {

    public final VideoMusicActivity.SeekHandler seekHandler;

    public MusicPlaybackRunnable(VideoMusicActivity.SeekHandler seekHandler, VideoMusicActivity activity){

        this.seekHandler = seekHandler;

    }

    @Override
    public void run() {
        int position = this.seekHandler.activity.mediaPlayer.getCurrentPosition() / 1000;
        // Works in whole seconds; 3725 s gives hours 1 and remainder 125, so the log shows 02:05
        // and the hours are not printed.
        int hours = position / 3600;
        int remainder = position % 3600;
        int minutes = remainder / 60;
        int seconds = remainder % 60;
        Log.e("VideoMusicActivity", "run: "+String.format("%02d:%02d", minutes, seconds));
        VideoMusicActivity.SeekHandler.scheduleUpdate(this.seekHandler);
    }
}
