/*
 * Lists VideoItem entries in a RecyclerView, with an optional header row that shows the title and
 * an optional footer row. getItemViewType, getItemCount and onBindViewHolder share one position
 * layout: type 0 is the header at position 0, type 2 is the footer at the last position, type 1 is
 * a video, and video positions shift by one when there is a header. Tapping a thumbnail shows a
 * blocking progress dialog and runs SaveVideoTask. That task copies the chosen file into the app's
 * external files directory as vid_default.mp4, registers it in MediaStore, gets its content Uri
 * through findVideoUri and opens VideoTrimmerActivity with it. The adapter fields progressDialog,
 * outputPath, videoUri and videoMeta hold the state of the latest copy.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.karumi.dexter.R;

import app.audio.model.VideoItem;
import app.ui.activity.BaseActivity;

import media.video.speed.view.VideoSource;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoTrimmerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<VideoItem> videos;
    public String title;
    public Bundle extras = new Bundle();
    /**
     * Created and shown on the main thread by a thumbnail tap, then dismissed by SaveVideoTask
     * whether the copy succeeds or fails.
     */
    public ProgressDialog progressDialog;
    /**
     * Always the same vid_default.mp4 path under the external files directory, so each copy
     * replaces the one before.
     */
    public String outputPath;
    public Uri videoUri;
    public VideoSource videoMeta;

    /**
     * Each of these flags adds one row to getItemCount and changes which positions hold videos.
     */
    public boolean hasHeader;
    public boolean hasFooter;



    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public Context context;
        public String videoPath;
        public TextView durationText;
        public CardView cardView;

        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(ralrevel.slowmotionvideomakerfast.R.id.media_img_bck);
            this.durationText = (TextView) view.findViewById(ralrevel.slowmotionvideomakerfast.R.id.txtDuration);
            this.cardView =view.findViewById(ralrevel.slowmotionvideomakerfast.R.id.videoviewLayout);
            // Set once per holder but reads videoPath only at click time, so it follows whatever
            // row the holder is bound to at that moment.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setDataAndType(Uri.parse(VideoViewHolder.this.videoPath), "video/*");
                    VideoViewHolder.this.context.startActivity(intent);
                }
            });
        }
    }



    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view){
            super(view);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public HeaderViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(ralrevel.slowmotionvideomakerfast.R.id.gallery_title);
        }
    }
    /**
     * The list is kept by reference, and the item count and binding read it live, so any change to
     * it must be followed by a notify call on this adapter.
     */
    public VideoGalleryAdapter(List<VideoItem> list, Context context, String str, boolean hasHeader, boolean hasFooter) {
        this.videos = list;
        this.context = context;
        this.title = str;
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types match getItemViewType: 0 inflates the header, 2 the footer, and any other
        // value a video row.
        if (viewType == 0){
            return new VideoGalleryAdapter.HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    ralrevel.slowmotionvideomakerfast.R.layout.header, parent, false));
        } else if (viewType == 2){
            return new VideoGalleryAdapter.FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    ralrevel.slowmotionvideomakerfast.R.layout.footer, parent, false));
        }else{
            View inflate = LayoutInflater.from(parent.getContext()).inflate(
                    ralrevel.slowmotionvideomakerfast.R.layout.video_item, parent, false);
            VideoViewHolder videoViewHolder = new VideoViewHolder(inflate);
            inflate.setTag(videoViewHolder);
            return videoViewHolder;

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (this.hasHeader && position == 0){
            return 0;
        }
        // Checked after the header test. With both flags and an empty list, position 0 is the
        // header and position 1 the footer. With only a footer and one video, position 0 is the
        // video and position 1 the footer.
        if (this.hasFooter && position == getItemCount() -1){
            return 2;
        }
        return 1;
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof HeaderViewHolder){
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.titleText.setText(this.title);
        }
        else if (holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

        }
        else{
            // Removes the header's slot: with a header, adapter position 3 reads list index 2;
            // without one, the index equals the position.
            int relativePosition = this.hasHeader ? position - 1 : position;
            final VideoItem video = this.hasHeader ? this.videos.get(relativePosition) : this.videos.get(relativePosition);


            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            videoViewHolder.cardView.setVisibility(View.VISIBLE);
            String videoPath = video.path;
            // Clears the recycled thumbnail first so the previous row's image does not stay
            // visible while Glide loads.
            videoViewHolder.thumbnail.setImageResource(R.color.cardview_dark_background);
            videoViewHolder.videoPath = video.title;
            videoViewHolder.context = this.context;

            int hour = (int) TimeUnit.MILLISECONDS.toHours(video.duration) % 24;
            int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(video.duration) % 60;
            int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(video.duration) % 60;


            // Glide loads a frame from the value in video.title, cropped to fill the view, and
            // shows white until it arrives.
            RequestBuilder request = (RequestBuilder) Glide.with(this.context).load(video.title).centerCrop();
            ((RequestBuilder) request.placeholder(ralrevel.slowmotionvideomakerfast.R.color.white)).into(videoViewHolder.thumbnail);
            // Only minutes and seconds are printed, each taken modulo 60: 3,725,000 ms gives
            // toMinutes 62, so 2, and toSeconds 3725, so 5, shown as "02:05".
            videoViewHolder.durationText.setText(String.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds)));
            // The thumbnail has its own listener, so a tap on it starts the copy flow, while taps
            // elsewhere on the row still reach the ACTION_VIEW listener.
            videoViewHolder.thumbnail.setOnClickListener( new View.OnClickListener(){


                public void onClick(View view) {

                    // Items whose title is the string "adsView" are skipped, so tapping them does
                    // nothing.
                    if (!video.title.equals("adsView")) {
                        // The dialog cannot be cancelled, so the screen stays blocked until
                        // SaveVideoTask dismisses it.
                        VideoGalleryAdapter.this.progressDialog = new ProgressDialog(VideoGalleryAdapter.this.context);
                        VideoGalleryAdapter.this.progressDialog.setMessage("Please wait...");
                        VideoGalleryAdapter.this.progressDialog.setCancelable(false);
                        VideoGalleryAdapter.this.progressDialog.show();
                        new SaveVideoTask(video.title).execute(new Void[0]);
                    }
                }
            });

            // Each bind fades the thumbnail in from fully transparent to opaque over one second.
            final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(1000);
            videoViewHolder.thumbnail.startAnimation(animation);
        }





    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public int getItemCount() {
        // Example: 10 videos with both a header and a footer give 12 rows, and the videos sit at
        // positions 1 to 10.
        return this.videos.size() + (this.hasHeader  ? 1 : 0) + (this.hasFooter  ? 1 : 0);
    }


    /**
     * All the work, including dismissing the dialog and starting the trimmer, happens in
     * doInBackground. onPostExecute and onProgressUpdate only call their super methods.
     */
    public class SaveVideoTask extends AsyncTask<Void, String, Void> {
        public String path;

        public SaveVideoTask(String path) {
            this.path = path;
        }

        public Void doInBackground(Void... params) {
            try {
                // getExternalFilesDir(null) can return null when shared storage is unavailable,
                // and the NullPointerException that follows ends in the catch block.
                File externalFilesDir = VideoGalleryAdapter.this.context.getExternalFilesDir(null);

                File file = new File(externalFilesDir.getPath());
                if (!file.exists()) {
                    file.mkdirs();
                }

                // The source is opened before any existing copy is removed, so a missing source
                // throws FileNotFoundException and leaves the old copy in place.
                FileInputStream fileInputStream = new FileInputStream(this.path);
                File file2 = new File(file + "/vid_default.mp4");

                // The cast requires the adapter's context to be a BaseActivity. Any other context
                // throws ClassCastException, which the catch block below handles.
                if (file2.exists()) {
                    ((BaseActivity) VideoGalleryAdapter.this.context).deleteVideoContentUri(VideoGalleryAdapter.this.context, file2);

                }


                VideoGalleryAdapter.this.outputPath = file + "/vid_default.mp4";


                FileOutputStream fileOutputStream = new FileOutputStream(VideoGalleryAdapter.this.outputPath);
                // Copies in 1 KB chunks until read returns -1 at end of file. A return of 0 also
                // stops the loop.
                byte[] buffer = new byte[1024];
                while (true) {
                    int bytesRead = fileInputStream.read(buffer);
                    if (bytesRead <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, bytesRead);
                }
                fileInputStream.close();
                fileOutputStream.close();
                VideoGalleryAdapter.this.progressDialog.dismiss();


                // Registers the copy with its absolute path in the _data column, which is the
                // column findVideoUri matches on next.
                ContentValues contentValues = new ContentValues();
                contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                contentValues.put("mime_type", "video/mp4");
                contentValues.put("_data", VideoGalleryAdapter.this.outputPath);
                VideoGalleryAdapter.this.context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);


                VideoGalleryAdapter videoGalleryAdapter = VideoGalleryAdapter.this;
                // This lookup depends on the row inserted just above, and the trimmer is then
                // started with the content Uri rather than the file path.
                videoGalleryAdapter.videoUri = findVideoUri(videoGalleryAdapter, videoGalleryAdapter.outputPath);

                VideoGalleryAdapter videoGalleryAdapter2 = VideoGalleryAdapter.this;
                videoGalleryAdapter2.videoMeta = new VideoSource(videoGalleryAdapter2.context, videoGalleryAdapter2.videoUri);
                // The trimmer receives the copy only through the intent's data Uri.
                Intent intent = new Intent(VideoGalleryAdapter.this.context, VideoTrimmerActivity.class);
                intent.setData(VideoGalleryAdapter.this.videoUri);
                VideoGalleryAdapter.this.context.startActivity(intent);


            } catch (Exception e) {
                e.printStackTrace();
                // The trimmer can't open without the copy, so the screen is given back.
                VideoGalleryAdapter.this.progressDialog.dismiss();
            }
            return null;

        }


        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }


        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }


    }


    /**
     * Matches _data with LIKE, using the raw path as the pattern, so a % or _ in the path acts as
     * a wildcard. The first matching row's _id is then appended to the external video content Uri;
     * for example, id 42 gives that Uri followed by "/42".
     */
    public static Uri findVideoUri(VideoGalleryAdapter adapter, String path) {
        Uri contentUri = MediaStore.Video.Media.getContentUri("external");
        String[] projection = {"_id"};
        Cursor cursor = adapter.context.getContentResolver().query(contentUri, projection, "_data LIKE ?", new String[]{path}, null);
        // If no row matches, moveToFirst returns false and getLong throws after the cursor is
        // closed. That exception ends SaveVideoTask in its catch block.
        long id;
        try {
            cursor.moveToFirst();
            id = cursor.getLong(cursor.getColumnIndex(projection[0]));
        } finally {
            cursor.close();
        }
        return Uri.parse(contentUri.toString() + "/" + id);
    }
}
