/*
 * Plays, full screen, the video whose URI string arrives in the "url" intent extra, starting as
 * soon as the VideoView has the URI.
 */
package ralrevel.slowmotionvideomakerfast.app_data.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import ralrevel.slowmotionvideomakerfast.R;

public class Videoview extends AppCompatActivity {

    public Uri uri;
    public VideoView videoView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);


        // The extra holds a URI string, and Uri.parse turns it into the Uri the VideoView plays.
        String message = getIntent().getStringExtra("url");
        uri = Uri.parse(message);
        videoView = (VideoView) findViewById(R.id.videoplays);
        videoView.setVideoURI(uri);
        // Playback starts without waiting for a prepared listener.
        videoView.start();





    }
}
