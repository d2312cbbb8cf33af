/*
 * Shows AppItem entries as list rows, each with a title and a Glide-loaded icon, and handles no
 * clicks itself. A row is inflated only when the list passes no recycled view. Its child views are
 * then cached in a ViewHolder kept as the row's tag, and later binds reuse them.
 */
package app.promo;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ralrevel.slowmotionvideomakerfast.R;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {

	// Declare Variables
	public Activity activity;
	public ArrayList<AppItem> apps = new ArrayList<AppItem>();

	public AppListAdapter(Activity activity1, ArrayList<AppItem> apps) {

		activity = activity1;
		this.apps = apps;
		new SparseBooleanArray(apps.size());

	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A non-static inner class, so each holder keeps a reference to its adapter.
	 */
	public class ViewHolder {

		public ImageView icon;
		public TextView name;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder;
		
		// A null view means there is no row to reuse; inflating with attachToRoot false takes only
		// layout params from the parent.
		if (view == null) 
		{
 			view = LayoutInflater.from(activity).inflate(R.layout.list_appstore_splace, parent, false);

			holder = new ViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.imgLogo);
			holder.name = (TextView) view.findViewById(R.id.txtName);

			view.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) view.getTag();
		}
		
		holder.name.setText(apps.get(position).title);
		holder.name.setSelected(true);
		
		Glide.with(activity)
				.load(apps.get(position).imageUrl).placeholder(R.drawable.appicon).into(holder.icon);

		return view;
	}
}
