/*
 * Binds a list of filter previews to RecyclerView rows. Each row shows one shared thumbnail
 * bitmap, the filter's name and a preview image that Glide loads from the filter's resource id.
 * The filterIds and filterNames arrays are both indexed by adapter position, and the length of
 * filterIds alone sets the item count. Taps on the preview go to a FilterItemClickListener built
 * from this adapter and the row position. The highlighted row is read from
 * StorageConfig.selectedFilterPosition each time a row is bound.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.StorageConfig;
import app.ui.gallery.selection.SelectionCallback;

import com.bumptech.glide.Glide;

import ralrevel.slowmotionvideomakerfast.R;


public class FilterAdapter extends RecyclerView.Adapter {


    public Integer[] filterIds;


    public SelectionCallback<Boolean, Integer, Integer> callback;
    public Activity activity;
    public String[] filterNames;
    public Bitmap thumbnail;


    /**
     * The arrays and the bitmap are stored as given, not copied, so later changes the caller makes
     * to them show on the next bind.
     */
    public FilterAdapter(Activity activity, Integer[] filterIds, boolean[] locked, String[] filterNames, int i, int portraitWidth, Bitmap bitmap) {
        this.activity = activity;
        this.filterIds = filterIds;
        this.filterNames = filterNames;
        this.thumbnail = bitmap;
        PreferenceManager.getDefaultSharedPreferences(activity);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilterAdapter.FilterViewHolder vh = (FilterAdapter.FilterViewHolder) holder;


        // Every position gets the same bitmap, so replacing thumbnail changes all rows once they
        // are bound again.
        vh.thumbnailView.setImageBitmap(this.thumbnail);
        vh.nameText.setText(this.filterNames[position]);

        final Integer filterResource = this.filterIds[position];
        // The placeholder shows until the load finishes, and Glide replaces any earlier request on
        // the same recycled ImageView.
        Glide.with(this.activity).load(filterResource).placeholder(R.drawable.video_place_holder).into(vh.glitchImage);

        // A new listener is set on each bind so that the position it carries matches the row now
        // shown, not the row the recycled view held before.
        vh.glitchImage.setOnClickListener(new FilterItemClickListener(this, position));
        // The locked overlay is hidden for every position, whatever the row.
        vh.lockedLayout.setVisibility(View.GONE);



        // StorageConfig.selectedFilterPosition holds the highlighted position. The else branch
        // resets the colour because recycled views keep the colour of the row they last showed.
        if (StorageConfig.selectedFilterPosition == position) {
            vh.nameText.setTextColor(this.activity.getResources().getColor(R.color.selected_filter_color));
        } else {
            vh.nameText.setTextColor(this.activity.getResources().getColor(R.color.black_mid));
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterAdapter.FilterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_single_view, parent, false));
    }


    @Override
    public int getItemCount() {
        // filterNames must have at least this many entries, or binding a later position throws
        // ArrayIndexOutOfBoundsException.
        return this.filterIds.length;
    }


    public static class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView glitchImage;
        public TextView nameText;
        public ImageView thumbnailView;
        public LinearLayout lockedLayout;


        /**
         * Looks up the four child views once per inflated row, so binding does not search the
         * layout each time.
         */
        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            this.glitchImage = itemView.findViewById(R.id.glitch);
            this.thumbnailView = itemView.findViewById(R.id.thumbnail_view);
            this.nameText = itemView.findViewById(R.id.txtFilterName);
            this.lockedLayout = itemView.findViewById(R.id.isLocked);


        }

        @Override
        public void onClick(View v) {
            throw null;
        }


        @Override
        public boolean onLongClick(View view) {
            throw null;
        }
    }
}
