package com.talrobex.battery.business.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.superpower.good.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import unnamed.BrowserDialogListener;
import unnamed.CancelConfirmDialog;
import unnamed.NaviBarCallback;
import unnamed.SystemUtils;

/**
 * The in-app web page: loads the url it is given, titled with the page's title. A download the
 * page offers goes to the system downloader, after a confirm when not on Wi-Fi.
 */
public class TalrobexBrowserActivity extends BaseFrameActivity {
    public WebView webView;
    public CancelConfirmDialog dialog;
    /** The download waiting for the user's answer in {@link #dialog}. */
    public String pendingDownloadUrl;

    public static Intent createIntent(String url) {
        return new Intent(SystemUtils.app, TalrobexBrowserActivity.class).putExtra("url", url);
    }

    /** The user confirmed the download over mobile data. */
    public static void handleDialogConfirm(Activity activity) {
        // The cast requires the browser activity. pendingDownloadUrl must already be set, because
        // this is also called directly on Wi-Fi.
        TalrobexBrowserActivity browser = (TalrobexBrowserActivity) activity;
        DownloadManager manager = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(new DownloadManager.Request(Uri.parse(browser.pendingDownloadUrl))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        fitStatusBar = false;
        currentActivity = this;
        setContentView(R.layout.activity_talrobex_browser);
        final NaviBar naviBar = findViewById(R.id.navi_bar);
        naviBar.setListener(new NaviBarCallback(this));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                naviBar.setTitle(title);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The url is stored before branching because both paths read it from the field; a
                // second download before the user answers replaces it.
                pendingDownloadUrl = url;
                if (SystemUtils.isWifiConnected()) {
                    handleDialogConfirm(TalrobexBrowserActivity.this);
                } else {
                    dialog = new CancelConfirmDialog(TalrobexBrowserActivity.this);
                    dialog.listener = new BrowserDialogListener(TalrobexBrowserActivity.this);
                    dialog.show();
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page history first.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Releases the WebView's resources once the activity is gone.
            webView.destroy();
        }
    }
}
