/*
 * Shows the lucky money rule page. A WebView built on the application context is added to the
 * content frame and loads the URL from the key_url extra with JavaScript enabled, after three
 * named JavaScript interfaces are removed. Page events go to RuleWebViewClient and retry taps on
 * the hint view go to RuleRetryListener, both given this activity. The hint switches to its
 * loading state right after the load is started, and the back button's navigation is handled by
 * RuleNaviListener.
 */
package com.talrobex.ad.lucky;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.talrobex.ad.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.HintView;
import com.talrobex.framework.view.NaviBar;

import unnamed.RuleNaviListener;
import unnamed.RuleRetryListener;
import unnamed.RuleWebViewClient;

public abstract class BaseLuckyMoneyRuleActivity extends BaseFrameActivity {
    public WebView webView;
    public String url;
    public HintView hintView;
    public boolean ruleLoaded = false;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lucky_money_rule);
        setStatusBarColor(getResources().getColor(R.color.lucky_money_color));
        url = getIntent().getStringExtra("key_url");

        NaviBar naviBar = findViewById(R.id.naviBar);
        naviBar.setLeftBtnResource(com.superpower.good.R.drawable.bg_btn_back);
        naviBar.setListener(new RuleNaviListener(this));

        FrameLayout flContent = findViewById(R.id.fl_content);
        webView = new WebView(getApplicationContext());
        flContent.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setWebViewClient(new RuleWebViewClient(this));
        hintView = findViewById(R.id.hint);
        hintView.setErrorListener(new RuleRetryListener(this));
        webView.loadUrl(url);
        hintView.showHint(HintView.State.LOADING,
                "", "");
    }


}
