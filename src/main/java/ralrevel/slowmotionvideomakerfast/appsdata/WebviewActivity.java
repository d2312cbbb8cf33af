/*
 * Shows a fixed web page in a WebView with JavaScript enabled. http and https links stay inside
 * the view, while any other scheme is handed to an installed app through ACTION_VIEW. Load errors
 * appear as a short toast with the error description, and back closes the screen without stepping
 * through page history.
 */
package ralrevel.slowmotionvideomakerfast.appsdata;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ralrevel.slowmotionvideomakerfast.R;

public class WebviewActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebviewActivity.this, description, Toast.LENGTH_SHORT).show();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The prefix test is case-sensitive, so "HTTP:" would also be handed out.
                // Returning true stops the WebView from loading the URL itself, and false lets it
                // load in place.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app opens this scheme; the page stays as it is.
                    }
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl("https://developer-blog.example/");
    }
    /**
     * Finishes at once instead of calling WebView goBack, so earlier pages visited in the view are
     * not revisited.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
