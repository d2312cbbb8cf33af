/*
 * Backs a list of AudioItem rows where only one entry is selected at a time. getView builds a row,
 * or reuses one through the AudioItemHolder stored as the view's tag. It fills the title, a play
 * icon and an mm:ss duration, and colours the row by comparing its position with selectedPosition.
 * A row click stores the new position and calls notifyDataSetChanged so every visible row is
 * redrawn with the new colouring. It then reports the item and its position through
 * selectionCallback.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.audio.model.AudioItem;
import app.ui.gallery.selection.SelectionCallback;

import ralrevel.slowmotionvideomakerfast.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AudioListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<AudioItem> items;
    public Typeface typeface;
    public Activity activity;
    /**
     * -1 means no row is selected; any value outside 0..getCount()-1 leaves every row in the
     * unselected colours.
     */
    public int selectedPosition = -1;
    /**
     * Called without a null check on each row click, so it has to be assigned before the list can
     * be clicked.
     */
    public SelectionCallback<Boolean, AudioItem, Integer> selectionCallback;

    public AudioListAdapter(Activity activity, ArrayList<AudioItem> items) {
        this.items = items;
        this.activity = activity;
        inflater = (LayoutInflater.from(activity));
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
            AudioItemHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.music_gridrow, null);
            // The typeface is created only when a new row is inflated and is kept in this shared
            // field, so recycled rows reuse the last one created.
            typeface = Typeface.createFromAsset(activity.getAssets(),"fonts/SEGOEUI.TTF");

            holder = new AudioItemHolder();

            holder.thumbnail = (ImageView) view.findViewById(R.id.autioThumb);
            holder.title = (TextView) view.findViewById(R.id.row_title);
            holder.duration = (TextView) view.findViewById(R.id.audioDuration);
            view.setTag(holder);
        } else {
            holder = (AudioItemHolder) view.getTag();

        }
        if (selectedPosition == i) {
            // A marquee only scrolls on a single-line TextView that is selected; a repeat limit of
            // -1 keeps it scrolling without end.
            holder.title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.title.setMarqueeRepeatLimit(-1);
            holder.title.setSingleLine(true);
            holder.title.setSelected(true);
            holder.title.setTextColor(activity.getResources().getColor(R.color.black));
            holder.duration.setTextColor(activity.getResources().getColor(R.color.black));
        } else {
            // Deselecting stops the marquee on a recycled view that last showed the selected row.
            holder.title.setSelected(false);
            holder.title.setTextColor(activity.getResources().getColor(R.color.black_mid));
            holder.duration.setTextColor(activity.getResources().getColor(R.color.black_mid));

        }
        holder.thumbnail.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_play));
        holder.title.setText((this.items.get(i)).title);
        holder.title.setTypeface(typeface);

        // Minutes and seconds are each taken modulo 60, so hours are dropped: 125000 ms gives 2
        // min and 125 s, shown as 02:05, and 3725000 ms also shows 02:05.
        String hms = String.format("%02d:%02d", new Object[]{Integer.valueOf(((int) TimeUnit.MILLISECONDS.toMinutes(this.items.get(i).duration)) % 60), Integer.valueOf(((int) TimeUnit.MILLISECONDS.toSeconds(this.items.get(i).duration)) % 60)});

        holder.duration.setText(hms);

        // handle one item selection logic

        final AudioItemHolder finalHolder = holder;
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                selectedPosition = i;

                for (int j = 0; j < items.size(); j++) {
                    if (j == selectedPosition) {
                        finalHolder.title.setTextColor(activity.getResources().getColor(R.color.black));
                        finalHolder.duration.setTextColor(activity.getResources().getColor(R.color.black));
                    } else {
                        finalHolder.title.setTextColor(activity.getResources().getColor(R.color.black_mid));
                        finalHolder.duration.setTextColor(activity.getResources().getColor(R.color.black_mid));
                    }
                    finalHolder.thumbnail.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_play));

                }
                // The redraw runs getView again for the visible rows, which reapplies colours and
                // marquee from the new selectedPosition.
                notifyDataSetChanged();
                selectionCallback.onSelected(Boolean.TRUE, items.get(i), i);
            }
        });

        return view;
    }

    public static class AudioItemHolder {

        public TextView duration;
        public ImageView thumbnail;
        public  TextView title;

    }

}
