/*
 * Forwards a click on a FilterAdapter item to the adapter's callback, passing true and the
 * captured position as both index arguments.
 */
package app.gallery.adapter;

import android.view.View;

public class FilterItemClickListener implements View.OnClickListener {

    public final FilterAdapter adapter;
    public final int position;

    public FilterItemClickListener(FilterAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onSelected(true, position, position);
    }
};
