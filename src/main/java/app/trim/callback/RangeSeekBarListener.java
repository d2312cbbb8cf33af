/*
 * Callbacks for the start, move, change and end of a range seek bar interaction, each passing the
 * bar, an index and a float ratio.
 */
package app.trim.callback;

import ralrevel.slowmotionvideomakerfast.app_data.videotrim.view.RangeSeekBarView;

public interface RangeSeekBarListener {
    void onRangeChange(RangeSeekBarView bar, int index, float ratio);

    void onRangeEnd(RangeSeekBarView bar, int index, float ratio);

    void onRangeMove(RangeSeekBarView bar, int index, float ratio);

    void onRangeStart(RangeSeekBarView bar, int index, float ratio);
}
