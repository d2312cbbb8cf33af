/*
 * Binds AppItem entries to RecyclerView rows that show a title and a Glide-loaded icon.
 * onCreateViewHolder inflates the row layout, and the inner ViewHolder finds its views once.
 * onBindViewHolder then fills those views for each position. Icons load through the activity,
 * while inflation uses the separate context passed to the constructor.
 */
package app.promo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ralrevel.slowmotionvideomakerfast.R;

import java.util.ArrayList;

public class AppRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public Activity activity;
    public ArrayList<AppItem> apps = new ArrayList<>();

    public AppRecyclerAdapter(Activity activity1, ArrayList<AppItem> apps, Context context1) {
        activity = activity1;
        this.apps = apps;
        context = context1;
        new SparseBooleanArray(apps.size());
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // The cast holds because onCreateViewHolder returns only this class's ViewHolder.
        ViewHolder holder = (ViewHolder) holder1;
        holder.name.setText(apps.get(position).title);
        holder.name.setSelected(true);
        Glide.with(activity)
                .load(apps.get(position).imageUrl).placeholder(R.drawable.appicon).into(holder.icon);
        Log.e("hello1", apps.toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the RecyclerView's layout manager supplies the row's layout
        // params when the row is added.
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.list_appstore_back, null);

        return new ViewHolder(itemView);
    }

    /**
     * Looks up the icon and title views once per created row, so binds do no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public ViewHolder(View itemView1) {
            super(itemView1);
            icon = (ImageView) itemView1.findViewById(R.id.imglogo);
            name = (TextView) itemView1.findViewById(R.id.txtname);
        }
    }
}
