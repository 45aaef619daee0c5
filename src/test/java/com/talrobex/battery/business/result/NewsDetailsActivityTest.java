package com.talrobex.battery.business.result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests of the article page. Robolectric's web view only records the URL it is given and fetches
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest {

    @Test
    public void opensTheArticleUrlInItsWebView() {
        String url = "http://127.0.0.1/news/1.html";
        NewsDetailsActivity page = Robolectric.buildActivity(NewsDetailsActivity.class,
                NewsDetailsActivity.createIntent(url)).setup().get();

        assertEquals(url, shadowOf((WebView) page.webView.webView).getLastLoadedUrl());
    }

    @Test
    public void aDownloadThatNoAppCanOpenIsToldInsteadOfCrashing() {
        NewsDetailsActivity page = Robolectric.buildActivity(NewsDetailsActivity.class,
                NewsDetailsActivity.createIntent("http://127.0.0.1/news/1.html")).setup().get();
        // With checkActivities on, Robolectric throws when no activity resolves a started intent,
        // as on a device with no matching app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView view = (WebView) page.webView.webView;

        // The article links a file; the web view hands it on as a download.
        shadowOf(view).getDownloadListener().onDownloadStart("http://127.0.0.1/files/game.apk", "Mozilla/5.0",
                "attachment; filename=game.apk", "application/vnd.android.package-archive", 1024L);

        // The page must catch that failure and show this toast text instead.
        assertEquals("手机还没有安装支持打开此网页的应用！", ShadowToast.getTextOfLatestToast());
    }
}
