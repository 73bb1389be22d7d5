/*
 * Starts WebViewActivity from the intents that AppRouter builds and checks the title and what its
 * WebView last loaded. A plain URL goes through loadUrl, and an HTML string goes through
 * loadDataWithBaseURL. An intent's data URI is loaded ahead of its URL extra.
 */
package com.bramerel.ebec.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bramerel.crossboarder.R;
import com.bramerel.module.AppRouter;
import com.bramerel.testsupport.AppTest;

import org.junit.Test;

/** The /home/web page loads a URL or an HTML form, titled by the route's extra. */
public class WebViewActivityTest extends AppTest {

    @Test
    public void routeLoadsUrlUnderGivenTitle() {
        String url = server.url() + "help.html";
        AppRouter.routeToWeb(app(), "帮助中心", url);
        WebViewActivity a = start(WebViewActivity.class, nextStarted());
        assertEquals("帮助中心", a.getTitle().toString());
        assertEquals(url, shadowOf(web(a)).getLastLoadedUrl());
    }

    @Test
    public void htmlFormAndDataUriAreLoaded() {
        String html = "<form action=\"pay\" method=\"post\"></form>";
        AppRouter.routeToWebByHtml(app(), "充值", html);
        // The HTML string is passed through unchanged as the data argument.
        assertEquals(html, shadowOf(web(start(WebViewActivity.class, nextStarted()))).getLastLoadDataWithBaseURL().data);

        // The data URI is loaded even though a URL extra is present.
        Intent data = new Intent(app(), WebViewActivity.class).setData(Uri.parse("data:text/html,ok"))
                .putExtra(AppRouter.EXTRA_URL, server.url());
        assertEquals("data:text/html,ok", shadowOf(web(start(WebViewActivity.class, data))).getLastLoadedUrl());
    }

    private static WebView web(WebViewActivity a) {
        // The WebView is the first child added to the content view.
        return (WebView) ((ViewGroup) a.findViewById(R.id.content)).getChildAt(0);
    }
}
