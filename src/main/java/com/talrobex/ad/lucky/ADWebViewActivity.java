/*
 * Shows an ad landing page in a WebView and rewards the user for staying on it. Once a page load
 * reaches 100% progress, a 10-second countdown starts. When the countdown ends, a centered toast
 * appears and rewarded becomes true. Navigation and downloads go to LandingpageUtils together with
 * the ad source and the entry key from the launch intent. Load errors hide the WebView behind a
 * retry view and set loadFailed, which blocks title updates, progress handling and the reward
 * trigger until a new page starts. Leaving by the back arrow, or by a back press with no history,
 * stops the timer and returns RESULT_OK carrying the rewarded flag.
 */
package com.talrobex.ad.lucky;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ak.torch.shell.landingpage.LandingpageUtils;
import com.talrobex.ad.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.HintView;

import java.lang.reflect.Method;

import unnamed.AdSdk;
import unnamed.BaseCountDownTimer;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.SystemUtils;

public class ADWebViewActivity extends BaseFrameActivity {

    public ProgressBar progressBar;

    public WebView webView;

    public HintView errorView;

    public View tipLayout;

    public TextView tipText;

    public ImageView closeTipView;

    /**
     * Set by either error callback and cleared by onPageStarted or by a retry; while it is true,
     * the page-finished and progress callbacks return early.
     */
    public boolean loadFailed = false;

    /**
     * Only showRewardTip sets this, when the countdown finishes; finishWithResult passes it back
     * to the caller.
     */
    public boolean rewarded = false;

    /**
     * Latches once the countdown has started, so rewardRunnable starts it at most once per
     * activity.
     */
    public boolean rewardShown;

    /**
     * Stays 0 until the chrome client reports 100%, and rewardRunnable will not start the timer
     * before then.
     */
    public int progress;

    public TextView titleView;

    public View backView;

    /**
     * Read from the KEY extra and passed as the entry key to every LandingpageUtils call.
     */
    public String entryKey;

    /**
     * Builds the launch intent; onSafeCreate reads the URL and KEY extras set here, so both sides
     * must use the same key strings.
     */
    public static Intent createIntent(Context context, String url, String entryKey) {
        Intent intent = new Intent(context, ADWebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("KEY", entryKey);
        return intent;
    }

    /**
     * Always returns RESULT_OK, and the reward travels only in the boolean extra, so callers must
     * read that extra rather than the result code.
     */
    public final void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("result_code_kay", rewarded);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_hbwebview);
        SystemUtils.setStatusBarColorRes(this, R.color.white);
        // On API 23 and above, the light status bar flag makes the status bar icons dark over the
        // white bar set just above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    getWindow().getDecorView().getWindowSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // On devices whose brand string matches, a vendor window flag is also set by
            // reflection; any failure is only printed, so the page still opens.
            if (Build.BRAND.toLowerCase().contains("xiaomi")) {
                Window window = getWindow();
                if (window != null) {
                    Class clazz = window.getClass();
                    try {
                        @SuppressLint("PrivateApi") Class layoutParams = Class.forName(
                                "android.view.MiuiWindowManager$LayoutParams");
                        int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(
                                layoutParams);
                        Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                        //只需要状态栏黑色字体
                        extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        String url = getIntent().getStringExtra("URL");
        Logger.log("red_envelope_log", "浏览网页地址: " + url);
        // Without a URL there is nothing to load, so the page shows an error toast and finishes at
        // once, reporting rewarded as false.
        if (TextUtils.isEmpty(url)) {
            SystemUtils.showToastRes(R.string.error_url);
            finishWithResult();
            return;
        }
        entryKey = getIntent().getStringExtra("KEY");
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webview);
        errorView = findViewById(R.id.red_bag_webview_error);
        tipLayout = findViewById(R.id.show_tip_layout);
        tipText = findViewById(R.id.show_tip);
        closeTipView = findViewById(R.id.close_tip);
        closeTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipLayout.setVisibility(View.GONE);
            }
        });
        errorView.setErrorListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads only when the network is up; otherwise it shows the loading state
                // for 200 ms and then the network error again, so each tap gives visible feedback.
                if (SystemUtils.isNetworkAvailable()) {
                    loadFailed = false;
                    webView.reload();
                } else {
                    errorView.showHint(HintView.State.LOADING, "", "");
                    MainHandler.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            errorView.showHint(HintView.State.NETWORK_ERROR,
                                    getString(R.string.network_loading_error),
                                    getString(R.string.re_load));
                        }
                    }, 200);
                }
            }
        });
        backView = findViewById(R.id.red_bag_webivew_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countdownTimer.stopTimer();
                finishWithResult();
            }
        });
        titleView = findViewById(R.id.hb_webview_title);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After a failed load, or while the activity is closing, the page-finished event
                // neither changes the title nor triggers the reward.
                if (loadFailed || isFinishing()) {
                    return;
                }
                String title = webView.getTitle();
                // Empty titles and titles starting with http are skipped, so the title view keeps
                // its current text.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    titleView.setText(title);
                }
                // This post can arrive before progress reaches 100; rewardRunnable then returns,
                // and the later 100% post from onProgressChanged starts the timer.
                MainHandler.post(rewardRunnable);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new load clears the error state, but the WebView stays hidden until
                // onProgressChanged makes it visible again.
                errorView.setVisibility(View.GONE);
                loadFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                errorView.showHint(HintView.State.NETWORK_ERROR,
                        getString(R.string.network_loading_error),
                        getString(R.string.re_load));
                // The WebView is hidden on error and only shown again in onProgressChanged once a
                // later load passes 80% (or reaches 100%) with loadFailed still false.
                webView.setVisibility(View.INVISIBLE);
                loadFailed = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate errors are treated like load errors: the error view shows an SSL
                // message with a blank button label, the page is hidden and loadFailed is set.
                errorView.showHint(HintView.State.NETWORK_ERROR,
                        getString(R.string.ssl_error),
                        "   ");
                webView.setVisibility(View.INVISIBLE);
                loadFailed = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The boolean returned by LandingpageUtils decides whether the WebView goes on to
                // load the URL itself.
                Logger.log("red_envelope_log", "shouldOverrideUrlLoading " + url);
                return LandingpageUtils.overrideUrlHandler(ADWebViewActivity.this,
                        AdSdk.Holder.INSTANCE.getAdSource(), entryKey, url);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {
                // The WebView does not handle downloads itself; the URL, content disposition and
                // MIME type go to LandingpageUtils with the ad source and entry key.
                LandingpageUtils.downloadAction(ADWebViewActivity.this, AdSdk.Holder.INSTANCE.getAdSource(),
                        entryKey, url, contentDisposition, mimeType);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (loadFailed || isFinishing()) {
                    return;
                }
                // At 100 the method records progress for rewardRunnable, posts the reward check,
                // hides the bar and shows the page; below 100 the bar just follows the value.
                if (newProgress == 100) {
                    progress = 100;
                    MainHandler.post(rewardRunnable);
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                    // From 80% on, a page that an earlier error hid is shown before the load
                    // completes; for example, a retry that reports 85% becomes visible at that
                    // point.
                    if (newProgress >= 80 && webView.getVisibility() == View.INVISIBLE) {
                        if (!loadFailed) {
                            webView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // The ad page gets DOM storage, databases and JavaScript; overview mode with a wide
        // viewport fits wide pages to the screen width.
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.requestFocus(View.FOCUS_DOWN);
        /*
         * 移除系统默认注入的 JS 接口
         */
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // The tip text is set before loading starts; closeTipView hides the whole tip layout.
        tipText.setText(R.string.not_taobao_rule_tip);
        webView.loadUrl(url);
    }

    /**
     * Both the page-finished and the 100% progress callbacks post this, so the guards make repeat
     * posts harmless. The countdown starts only if it has never started, the timer is idle,
     * progress is 100 and the activity is not finishing.
     */
    public Runnable rewardRunnable = new Runnable() {
        @Override
        public void run() {
            // Locking on the class object instead of the instance makes the check-and-start
            // sequence exclusive across all instances.
            synchronized (ADWebViewActivity.class) {
                if (rewardShown) {
                    return;
                }
                if (countdownTimer.isRunning()) {
                    return;
                }
                if (progress != 100) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                Logger.log("red_envelope_log", "开始计时");
                countdownTimer.startTimer();
                rewardShown = true;
            }

        }
    };

    /**
     * Only onFinish is overridden here; tick handling is whatever BaseCountDownTimer does.
     */
    public class CountdownTimer extends BaseCountDownTimer {

        public CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            showRewardTip(ADWebViewActivity.this);
        }

    }

    /**
     * 10,000 ms in total with 1,000 ms ticks, so the reward comes 10 seconds after the countdown
     * starts; stopping the timer on exit prevents a late toast.
     */
    public CountdownTimer countdownTimer = new CountdownTimer(10 * 1000, 1000);

    @Override
    public void onBackPressed() {
        // Back goes through the WebView history first; only when there is no history does it stop
        // the countdown and finish with the result.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            countdownTimer.stopTimer();
            finishWithResult();
        }
    }

    @Override
    public void onDestroy() {
        // The timer and any pending reward check are cancelled before teardown. The WebView is
        // destroyed after super, and only if onSafeCreate got far enough to look it up.
        countdownTimer.stopTimer();
        MainHandler.handler.removeCallbacks(rewardRunnable);
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Static and takes the activity as a parameter. It shows the reward toast centered, passes it
     * to SystemUtils.hookToastHandler before showing it, and marks the activity as rewarded.
     */
    public static void showRewardTip(ADWebViewActivity activity) {
        Intent tipIntent = new Intent();
        tipIntent.putExtra("KEY", activity.entryKey);
        Toast tip = Toast.makeText(activity, R.string.red_bag_tip, Toast.LENGTH_SHORT);
        tip.setGravity(Gravity.CENTER, 0, 0);
        SystemUtils.hookToastHandler(tip);
        tip.show();
        activity.rewarded = true;
    }
}
