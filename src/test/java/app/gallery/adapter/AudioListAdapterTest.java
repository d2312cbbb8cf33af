/*
 * Robolectric test of AudioListAdapter's rows: a duration of 125000 ms is shown as 02:05, a click
 * on a row hands that song and its position to selectionCallback, and after the click, rebinding
 * each row colours the clicked row's title and duration black and the others black_mid, with the
 * clicked title marked selected.
 */
package app.gallery.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.audio.model.AudioItem;
import ralrevel.slowmotionvideomakerfast.R;

@RunWith(RobolectricTestRunner.class)
public class AudioListAdapterTest {

    @Test
    public void tappedRowIsBlackOthersHalfBlackAndCallbackGetsTheSong() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<AudioItem> songs = new ArrayList<>();
        for (String name : new String[] {"a.mp3", "b.mp3", "c.mp3"}) {
            AudioItem song = new AudioItem();
            song.title = name;
            song.duration = 125_000;
            songs.add(song);
        }
        AudioListAdapter adapter = new AudioListAdapter(activity, songs);
        List<Object> picked = new ArrayList<>();
        // The callback records the song and position it receives; its first argument is ignored.
        adapter.selectionCallback = (flag, song, position) -> {
            picked.add(song);
            picked.add(position);
        };
        FrameLayout parent = new FrameLayout(activity);
        View[] rows = new View[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = adapter.getView(i, null, parent);
        }
        // 125000 ms is 125 s, which is 2 minutes and 5 seconds.
        assertEquals("02:05", text(rows[0], R.id.audioDuration));

        // A click on the third row, before any rebind, must report song 2 at position 2.
        rows[2].performClick();
        assertEquals(List.of(songs.get(2), 2), picked);
        int black = activity.getColor(R.color.black);
        int mid = activity.getColor(R.color.black_mid);
        for (int i = 0; i < 3; i++) {
            // Each row goes back through getView with its old view as convertView, so the colours
            // checked are those getView sets after the click.
            rows[i] = adapter.getView(i, rows[i], parent);
            int expected = i == 2 ? black : mid;
            assertEquals(expected, ((TextView) rows[i].findViewById(R.id.row_title)).getCurrentTextColor());
            assertEquals(expected, ((TextView) rows[i].findViewById(R.id.audioDuration)).getCurrentTextColor());
        }
        assertTrue(rows[2].findViewById(R.id.row_title).isSelected());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
