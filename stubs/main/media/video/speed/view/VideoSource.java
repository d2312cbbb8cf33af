package media.video.speed.view;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the speed player's media source (a renderer library): it holds the context and
 * uri that the player plays.
 */
public class VideoSource {

    public final Context context;
    public final Uri uri;

    public VideoSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }
}
