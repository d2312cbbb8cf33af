/*
 * Shows the video files in paths as album rows with a Glide thumbnail, file name, duration and
 * size, plus play, share and delete buttons. getView inflates a fresh row on each call. It reads
 * the size from the file and the duration through one MediaMetadataRetriever shared by all rows.
 * Play opens Videoview with the path, and share scans the file and lets ShareScanListener send it.
 * Delete goes through DeleteClickListener and DeleteConfirmListener, which remove the path from
 * paths and refresh the list.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.video.util.files.VideoFiles;

import com.bumptech.glide.Glide;

import ralrevel.slowmotionvideomakerfast.R;
import ralrevel.slowmotionvideomakerfast.app_data.activity.MyAlbumActivity;
import ralrevel.slowmotionvideomakerfast.app_data.activity.Videoview;

import java.io.File;
import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
	public Context context;

    public MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    public ArrayList<String> paths ;


    public VideoListAdapter(Activity context, ArrayList<String> paths) {
        this.paths = paths;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the path; callers that need the path read paths
		// directly.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		View vi = view;

        vi = inflater.inflate(R.layout.item_album_video_list, null);

		final TextView title = (TextView) vi.findViewById(R.id.txttitle);
        final TextView xtime = (TextView) vi.findViewById(R.id.txtTime);
        final TextView xsize = (TextView) vi.findViewById(R.id.txtSize);


        final ImageView thumb_image = (ImageView) vi.findViewById(R.id.imageView1);

        final ImageView myshare = (ImageView)vi. findViewById(R.id.btnShare);

        final ImageView mydelete = (ImageView) vi.findViewById(R.id.btnDelete);

        final ImageView myplay = (ImageView) vi.findViewById(R.id.btnPlay);

        String path = paths.get(i);
        // name of the video between the album folder and the .mp4 extension
        String folderPrefix = VideoFiles.folderPath + "/";
        String videoName;
        int n;
        int n2;
        // Extracts the name between the album folder prefix and the first .mp4 after it: for
        // folderPath + "/clip.mp4" it is clip, and a path lacking either part gives null. The name
        // is only printed.
        if (path != null && (n = path.indexOf(folderPrefix)) != -1
                && (n2 = path.indexOf(".mp4", n + folderPrefix.length())) != -1) {
            videoName = path.substring(n + folderPrefix.length(), n2);
        } else {
            videoName = null;
        }
        System.out.println("okko--"+videoName);

        //file size get
        File file = new File(path);
        long fileSizeInBytes = file.length();
        int fileSizeInKB = (int) (fileSizeInBytes / 1024);
        // Sizes use integer division: 5,000,000 bytes is 4882 KB and shows 4MB, while exactly
        // 1,048,576 bytes is 1024 KB and, not being over 1024, shows 1024KB.
        if(fileSizeInKB > 1024)
            xsize.setText(fileSizeInKB / 1024 + "MB");
        else
            xsize.setText(fileSizeInKB + "KB");


        title.setText(new SpannableString(new File(paths.get(i)).getName()));


        // A missing duration key makes parseLong fail, and any retriever error reaches the same
        // catch, so the row shows unknown and does not crash.
        try {
            retriever.setDataSource(context, Uri.parse(paths.get(i)));
            long timeInMilisec = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            xtime.setText(VideoFiles.formatDuration(timeInMilisec));
        } catch (Exception e) {
            xtime.setText("unknown");
        }





        myplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is looked up by position in a newly read list of folderPath. It matches
                // this row only while that list has the same order and contents as paths.
                ArrayList<String> paths2 = VideoFiles.getVideoPaths(VideoFiles.folderPath);
                String path = paths2.get(i);
                int n = MyAlbumActivity.initialPosition;
                Bundle bundle = new Bundle();
                bundle.putString("key", path);
                Intent intent = new Intent(context, Videoview.class);
                intent.putExtra("url", path);
                context.startActivity(intent);
            }
        });

        myshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String asolutePath = VideoListAdapter.this.paths.get(i);
                // Sharing waits for the scan so that ShareScanListener receives the uri the
                // scanner reports for the file.
                MediaScannerConnection.scanFile(VideoListAdapter.this.context, new String[]{asolutePath}, null, new ShareScanListener(VideoListAdapter.this));
            }
        });

        // The listener keeps position i, which stays valid because a delete calls
        // notifyDataSetChanged and the rows are rebuilt with new positions.
        mydelete.setOnClickListener(new DeleteClickListener( VideoListAdapter.this,i));

        Glide.with(context).load(paths.get(i)).centerCrop().placeholder(R.mipmap.ic_launcher).into(thumb_image);
		System.gc();
		return vi;


	}
}
