/*
 * Hosts a transparent-background WebView that loads the URL from the key_target_url extra,
 * optionally suffixed with a source query. The web clients and a JavaScript bridge named
 * CommonGameJS are attached to the same WebView; onResult, the StringPairCallback hook, restyles
 * the action bar and status bar from a color and style pair. Back steps through web history before
 * leaving, and pause and resume are forwarded to the WebView, with notifyPageActivated run on
 * every resume.
 */
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.membership.BaseGameJs;

import unnamed.NavBackClickListener;
import unnamed.StringPairCallback;
import unnamed.StringUtils;
import unnamed.TransparentChromeClient;
import unnamed.TransparentWebViewClient;

public class TransparentWebViewActivity extends BaseGameActivity implements StringPairCallback {

    private static final String KEY_TARGET_URL = "key_target_url";

    public String targetUrl;
    public WebView webView;
    public View loadingLayout;
    public TextView messageTv;

    public View actionBarLayout;
    public View splitLine;
    public TextView titleTv;
    public ImageView backBtn;

    @Override
    public void onResult(String color, String style){
        // Restyles the navigation views first, then the status bar, using the same dark test on
        // style.
        applyNavStyle(color, style, backBtn, actionBarLayout, titleTv, splitLine);
        setStatusBarStyle(color, style.equals("dark"));
    }

    
    public static void applyNavStyle(String color, String style, ImageView backBtn, View actionBarLayout, TextView titleTv, View splitLine) {
        // Only "dark" selects the light back icon and white title; any other style selects the
        // dark icon and black title.
        boolean isDark = style.equals("dark");
        backBtn.setImageResource(
                isDark ? R.drawable.cmgame_sdk_navigation_back_btn_light :
                        R.drawable.cmgame_sdk_navigation_back_btn_dark);
        // color must be a string Color.parseColor accepts, such as "#RRGGBB"; the action bar
        // becomes visible only here.
        actionBarLayout.setBackgroundColor(Color.parseColor(color));
        titleTv.setTextColor(isDark ? Color.WHITE : Color.BLACK);
        // The split line gets a translucent white or black tint to match the style.
        splitLine.setBackgroundColor(Color.parseColor(isDark ? "#1Affffff" : "#1A000000"));
        actionBarLayout.setVisibility(View.VISIBLE);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cmgame_sdk_activity_webview_transparent);

        loadingLayout = findViewById(R.id.loading_layout);
        messageTv = findViewById(R.id.txv_message);
        webView = findViewById(R.id.web_view);

        actionBarLayout = findViewById(R.id.cmgame_sdk_action_bar);
        backBtn = findViewById(R.id.navigation_back_btn);
        splitLine = findViewById(R.id.viewSplitLine);
        titleTv = findViewById(R.id.title_tv);

        backBtn.setOnClickListener(new NavBackClickListener(this));

        webView.setBackgroundColor(Color.TRANSPARENT);
        messageTv.setText(R.string.cmgame_sdk_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        // The WebView starts invisible while the loading message is shown.
        webView.setVisibility(View.INVISIBLE);

        int sourceType = getIntent().getIntExtra("source", -1);
        // With a source extra of 3 the URL gets "?source=3" appended; a missing extra yields -1
        // and adds nothing.
        String url = getIntent().getStringExtra(KEY_TARGET_URL) + (sourceType > -1 ? StringUtils.concat("?source=", sourceType) : "");

        webView.loadUrl(url);
        webView.setWebViewClient(new TransparentWebViewClient(this));
        webView.setWebChromeClient(new TransparentChromeClient(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }
        registerJsBridge();
    }

    public void registerJsBridge() {
        // The bridge object reaches this activity through getActivity.
        webView.addJavascriptInterface(new BaseGameJs() {
            @Override
            public Activity getActivity() {
                return TransparentWebViewActivity.this;
            }
        }, "CommonGameJS");
    }


    @Override
    public void onBackPressed() {
        // 如果webview可返回上一层，就返回上一层，否则返回上一页
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Set in onPause so onResume resumes the WebView only after a matching pause.
     */
    public boolean paused = false;

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            if (webView != null) {
                webView.onResume();
            }
        }
        if (webView != null) {
            // Runs on every resume, including the first one after onCreate.
            webView.evaluateJavascript("javascript:notifyPageActivated()", null);
        }
    }
}
