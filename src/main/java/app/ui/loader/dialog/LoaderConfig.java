/*
 * Holds the loader's message text, which defaults to "Loading.."; the constructor parses colours
 * and reads the stroke dimension but keeps neither.
 */
package app.ui.loader.dialog;

import android.content.Context;
import android.graphics.Color;

import ralrevel.slowmotionvideomakerfast.R;

public class LoaderConfig {

    /**
     * LoaderDialog shows this text, or hides its message view when the text is blank.
     */
    public String loadingText = "Loading..";

    public LoaderConfig(Context context) {
        Color.parseColor("#F90101");
        Color.parseColor("#0266C8");
        Color.parseColor("#F2B50F");
        Color.parseColor("#00933B");
        int strokeWidth = LoaderView.DEFAULT_STATE;
        context.getResources().getDimension(R.dimen.stroke_width);
    }
}
