package app.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Log;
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

import d.b.a.g_2;
import d.b.a.h_2;
import d.b.a.l.m;

import ralrevel.slowmotionvideomakerfast.R;

import java.util.UUID;
import java.util.concurrent.ConcurrentMap;

/**
 * One row per entry of filterIds. filterNames is indexed by the same position, so it must be at
 * least as long as filterIds.
 */
public class FilterAdapter extends RecyclerView.Adapter {


    public Integer[] filterIds;


    public SelectionCallback<Boolean, Integer, Integer> callback;
    public Activity activity;
    public String[] filterNames;
    public Bitmap thumbnail;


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


        // Every row shows the same shared thumbnail bitmap. Only the drawable loaded below differs
        // per row.
        vh.thumbnailView.setImageBitmap(this.thumbnail);
        vh.nameText.setText(this.filterNames[position]);

        h_2 requestManager = d.b.a.b_2.d(this.activity);
        final Integer filterResource = this.filterIds[position];
        g_2 request = new g_2(requestManager.b, requestManager, Drawable.class, requestManager.c_4);
        request.G = filterResource;
        request.J = true;

        // The loaded drawable is keyed on the app version and the current night mode
        Context context = request.B;
        int signatureConstant = d.b.a.q.a.d_4;
        ConcurrentMap<String, m> versionKeys = d.b.a.q.b_2.a;
        String packageName = context.getPackageName();
        // Version keys are cached per package name in a shared concurrent map. The package lookup
        // below therefore runs only until a key is stored.
        m versionKey = d.b.a.q.b_2.a.get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature",
                        d.a.a.a.a.f("Cannot resolve info for").append(context.getPackageName()).toString(), e);
                packageInfo = null;
            }
            // If the package info cannot be resolved, a random UUID takes the place of
            // versionCode. The key then stays fixed for this process but differs in every new
            // process.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            d.b.a.q.d_2 newKey = new d.b.a.q.d_2(version);
            // putIfAbsent keeps whichever key was stored first when two binds race. The existing
            // value is used if there is one, otherwise our new key is used.
            versionKey = d.b.a.q.b_2.a.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }
        // 0x30 is the night-mode mask of uiMode. It keeps only the night bits, so switching night
        // mode changes the key while other uiMode bits do not.
        int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
        d.b.a.q.a signature = new d.b.a.q.a(nightMode, versionKey);
        ((g_2) request.a((d.b.a.p.e_2) new d.b.a.p.e_2().m(signature)).i(R.drawable.video_place_holder)).w(vh.glitchImage);

        // The listener captures the position as bound. A later rebind replaces it.
        vh.glitchImage.setOnClickListener(new AudioItemClickListener(this, position));
        // The lock overlay is hidden on every bind, whatever the row.
        vh.lockedLayout.setVisibility(View.GONE);



        // StorageConfig.counter holds the highlighted position. The else branch resets the colour
        // because recycled views keep the colour of the row they last showed.
        if (StorageConfig.counter == position) {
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
        return this.filterIds.length;
    }


    /**
     * Caches the four child views so binding avoids repeated lookups.
     */
    public static class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView glitchImage;
        public TextView nameText;
        public ImageView thumbnailView;
        public LinearLayout lockedLayout;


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
