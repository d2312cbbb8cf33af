/*
 * Seek-bar change listener for the music screen that only keeps its VideoMusicActivity and
 * overrides nothing.
 */
package app.ui.activity;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoMusicActivity;
import ralrevel.slowmotionvideomakerfast.app_data.utils.VideoSliceSeekBar;

public class MusicSeekListener implements VideoSliceSeekBar.SeekBarChangeListener {

    public final VideoMusicActivity activity;

    public MusicSeekListener(VideoMusicActivity videoMusicActivity){
        this.activity = videoMusicActivity;
    }

}
