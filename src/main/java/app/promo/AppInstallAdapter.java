/*
 * Binds a list of AppItem entries to list rows that each show a title, an icon loaded by Glide and
 * an install label. getView inflates a row only when no recycled view is passed in, keeps the
 * row's child views in a ViewHolder stored as its tag, and then fills the row from the item at
 * that position. Tapping the install label opens the item's link with an ACTION_VIEW intent, or
 * shows a long toast when no activity can handle that intent.
 */
package app.promo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import ralrevel.slowmotionvideomakerfast.R;

import java.util.ArrayList;

public class AppInstallAdapter extends BaseAdapter {

	// Declare Variables
	public Activity activity;
	public ArrayList<AppItem> apps = new ArrayList<AppItem>();

	public AppInstallAdapter(Activity activity1, ArrayList<AppItem> apps) {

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
		// The position is returned as the row id, so ids shift whenever items are inserted or
		// removed.
		return position;
	}

	public static class ViewHolder {

		public ImageView icon;
		public TextView name;
		public TextView install;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.list_appstore1, parent, false);

			holder = new ViewHolder();

			// Locate the views
			holder.icon = (ImageView) view.findViewById(R.id.imglogo);
			holder.name = (TextView) view.findViewById(R.id.txtname);
			holder.install = (TextView) view.findViewById(R.id.tv_install);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.name.setText(apps.get(position).title);
		holder.name.setSelected(true);
		Glide.with(activity)
				.load(apps.get(position).imageUrl).centerCrop()
				.placeholder(R.drawable.appicon)
				.into(holder.icon);

		// A new listener replaces the old one on every bind, so a recycled row opens the link of
		// the position it now shows, not the one it showed before.
		holder.install.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(apps.get(position).link)));
				} catch (ActivityNotFoundException anfe) {
					Toast.makeText(
							activity,
							"You don't have Google Play installed",
							Toast.LENGTH_LONG).show();

				}
			}
		});

		return view;
	}
}
