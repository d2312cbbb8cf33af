/*
 * Runs the launcher screen in Robolectric with the MediaStore provider registered and a local
 * promo server holding one app entry. It follows the first activity that screen starts, then
 * prints the class it reached and every visible non-empty text in its view tree.
 */
package ralrevel.slowmotionvideomakerfast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.promo.common.net.PromoServer;
import host.media.MediaStoreProvider;
import ralrevel.slowmotionvideomakerfast.appsdata.SplashScreenActivity;

/**
 * Starts the app in its host (Robolectric) from the launcher activity, with the stand-ins
 * registered (MediaStore provider, promo server on 127.0.0.1), and prints the screen it reaches
 * and what that screen shows. Run it with the README's start command; it is not part of the
 * test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MediaStoreProvider.register();
        // try-with-resources closes the server even if a step below throws.
        try (PromoServer server = PromoServer.start().useAsBaseUrl()) {
            server.putApps(PromoServer.SPLASH_PATH,
                    new String[]{"Example App", "https://play.google.com/store/apps/details?id=com.example", ""});
            Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // Advances the main looper by five seconds of simulated time, so delayed posts run
            // before the next started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Null means the splash screen started nothing, so the splash screen itself is
            // printed.
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            }
            System.out.println("Screen reached: " + screen.getClass().getName());
            print(screen.getWindow().getDecorView(), "  ");
        }
    }

    private static void print(View view, String indent) {
        // Any view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "shows \"" + ((TextView) view).getText() + "\"");
        }
        // Children keep the same indent, so the output is a flat list in tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
