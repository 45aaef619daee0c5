/*
 * Shows the web page whose address is passed in the ARG_URL extra inside a custom web view, with a
 * close button that finishes the screen. The back key walks back through the page history before
 * leaving the screen, and onDestroy destroys the inner WebView.
 */
package com.talrobex.battery.business.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.talrobex.battery.business.result.view.CustomWebView;
import com.talrobex.framework.base.BaseFrameActivity;
import com.superpower.good.R;

import unnamed.FinishOnClickListener;
import unnamed.NewsWebListener;
import unnamed.SystemUtils;

public class NewsDetailsActivity extends BaseFrameActivity {
    public TextView captionView;
    public CustomWebView webView;
    public String url;

    public static Intent createIntent(String url) {
        // Built on the application object, so any context can call it.
        Intent intent = new Intent(SystemUtils.app, NewsDetailsActivity.class);
        intent.putExtra("ARG_URL", url);
        return intent;
    }

    @Override
    public void onSafeCreate(Bundle bundle) {
        fitStatusBar = false;
        currentActivity = this;

        setContentView(R.layout.activity_news_details);
        url = getIntent().getStringExtra("ARG_URL");

        webView = findViewById(R.id.wb_news_details);
        findViewById(R.id.tv_close).setOnClickListener(new FinishOnClickListener(this));
        captionView = findViewById(R.id.tv_caption);
        // The listener is set before loadUrl, so it is in place for the first load.
        webView.setListener(new NewsWebListener(this));
        webView.webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // The inner WebView is destroyed after the base teardown; the null check covers an
        // onSafeCreate that never ran.
        super.onDestroy();
        if (webView != null) {
            webView.webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the web view has history; otherwise the default handling closes
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.webView.canGoBack()) {
            webView.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
