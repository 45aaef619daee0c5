package com.talrobex.battery.business.result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest {

    @Test
    public void opensTheArticleUrlInItsWebView() {
        String url = "http://127.0.0.1/news/1.html";
        NewsDetailsActivity page = Robolectric.buildActivity(NewsDetailsActivity.class,
                NewsDetailsActivity.createIntent(url)).setup().get();

        assertEquals(url, shadowOf((WebView) page.webView.webView).getLastLoadedUrl());
    }
}
