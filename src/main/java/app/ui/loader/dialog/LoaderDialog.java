/*
 * Title-less dialog with a transparent window that inflates loader_layout and styles its message
 * and container. onCreate reads config and showBorder, so set them before the dialog is first
 * created. config supplies the text, and showBorder paints a white rounded background behind the
 * loader.
 */
package app.ui.loader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ralrevel.slowmotionvideomakerfast.R;

public class LoaderDialog extends Dialog{

    public LoaderConfig config;
    public LinearLayout window;
    public TextView messageView;
    public boolean showBorder = true;

    public LoaderDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.loader_layout);
        ProgressBar progressBar = findViewById(R.id.loader);
        messageView = findViewById(R.id.loadertext);
        window = findViewById(R.id.window);
        messageView.setTextColor(Color.BLACK);

        if(config != null) {
            // Blank or whitespace-only text hides the message view instead of leaving an empty
            // line.
            if (config.loadingText.trim().length() == 0) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setText(config.loadingText);
            }
            messageView.setTextColor(Color.WHITE);

        }

        if(showBorder) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.WHITE);
            drawable.setCornerRadius(10);
            drawable.setStroke(2, Color.WHITE);
            window.setBackgroundDrawable(drawable);

            // With both a config and a border the text ends up black, because this overrides the
            // white set above; without a border it stays white on the transparent window.
            if(config != null) {
                messageView.setTextColor(Color.BLACK);
            }
        }
    }
}
