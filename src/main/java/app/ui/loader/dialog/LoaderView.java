/*
 * View that implements Animatable without animating: start and stop do nothing and isRunning
 * always returns false. LoaderConfig reads DEFAULT_STATE.
 */
package app.ui.loader.dialog;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;

public class LoaderView extends View implements Animatable {

    public static final int DEFAULT_STATE = 0;

    public LoaderView(Context context) {
        super(context);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isRunning() {
        return false;
    }
}
