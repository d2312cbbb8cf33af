/*
 * Bridges range seek bar events to the trimmer: change events go to the static onRangeSeek
 * together with the trimmer, the end event calls onVideoCompleted, and start and move events are
 * ignored.
 */
package app.trim.ui;

import app.trim.callback.RangeSeekBarListener;

import ralrevel.slowmotionvideomakerfast.app_data.videotrim.view.K4LVideoTrimmerNew;
import ralrevel.slowmotionvideomakerfast.app_data.videotrim.view.RangeSeekBarView;

public class RangeChangeHandler implements RangeSeekBarListener {
    public final K4LVideoTrimmerNew trimmer;

    public RangeChangeHandler(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onRangeStart(RangeSeekBarView bar, int index, float ratio) {
    }

    @Override
    public void onRangeMove(RangeSeekBarView bar, int index, float ratio) {
    }

    @Override
    public void onRangeChange(RangeSeekBarView rangeSeekBarView, int eventId, float rangePosition) {
        // The event id and position are passed through unchanged.
        K4LVideoTrimmerNew.onRangeSeek(this.trimmer, eventId, rangePosition);
    }

    @Override
    public void onRangeEnd(RangeSeekBarView bar, int index, float ratio) {
        this.trimmer.onVideoCompleted();
    }
}
