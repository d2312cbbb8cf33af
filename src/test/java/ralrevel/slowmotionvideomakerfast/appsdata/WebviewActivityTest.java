/*
 * Checks that WebviewActivity opens its blog page and that its WebViewClient keeps web links in
 * the view while handing other schemes to an ACTION_VIEW intent.
 */
package ralrevel.slowmotionvideomakerfast.appsdata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void loadsPageAndSendsNonWebLinksOut() {
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class).setup().get();
        assertEquals("https://developer-blog.example/", shadowOf(web.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // false lets the WebView load the link itself and starts nothing.
        assertFalse(client.shouldOverrideUrlLoading(web.webView, "https://developer-blog.example/post"));
        assertNull(shadowOf(web).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "mailto:dev@example.com"));
        Intent out = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("mailto:dev@example.com", out.getDataString());
        // From here Robolectric throws when an intent resolves to no activity, so the last assert
        // shows that a link no app can open still returns true without crashing.
        shadowOf(web.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "nohandler:page"));
    }
}
