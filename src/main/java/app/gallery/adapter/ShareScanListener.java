/*
 * Opens a share chooser for a video once the media scanner has finished with it;
 * VideoListAdapter's share button passes it as the scan's completion callback. The intent sends
 * the scanned uri as the stream, the file path as subject and title, and a fixed text crediting
 * the app with a store link. The chooser is started from the adapter's context.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final VideoListAdapter adapter;

    public ShareScanListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("video/*");
        StringBuilder builder = new StringBuilder();
        builder.append("Slow Motion Video Maker");
        builder.append(" Created By : ");
        builder.append("https://play.google.com/store/apps/details?id=com.example.sampleapp");
        shareIntent.putExtra("android.intent.extra.TEXT", builder.toString());
        shareIntent.putExtra("android.intent.extra.SUBJECT", path);
        shareIntent.putExtra("android.intent.extra.TITLE", path);
        shareIntent.putExtra("android.intent.extra.STREAM", uri);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        adapter.context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
    }
}
