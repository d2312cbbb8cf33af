/*
 * Span-size rule for the gallery grid: adapter view types 0 and 2 take two spans, and every other
 * type takes one.
 */
package app.ui.gallery;

import androidx.recyclerview.widget.GridLayoutManager;

import ralrevel.slowmotionvideomakerfast.app_data.activity.MyVideoActivity;

public class GalleryVideoSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final MyVideoActivity activity;

    public GalleryVideoSpanLookup(MyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position){

        int type = activity.galleryAdapter.getItemViewType(position);
        // For example, an item of type 1 returns 1 and shares its row with the next one-span item.
        if(type == 0 || type == 2){
            return 2;
        }else {
            return 1;
        }
    }
}
