package ralrevel.slowmotionvideomakerfast.appsdata;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import ralrevel.slowmotionvideomakerfast.R;

/**
 * Thank-you screen of the exit paths: it shows its message, then closes the app after
 * {@value #SHOW_MILLIS} ms.
 */
public class ThankyouActivity extends AppCompatActivity {

    public static final long SHOW_MILLIS = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        // The no-argument Handler uses this thread's looper, the main one in onCreate.
        // finishAffinity closes this activity and those below it with the same affinity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, SHOW_MILLIS);
    }
}
