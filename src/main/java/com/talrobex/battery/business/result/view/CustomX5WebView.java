/*
 * The X5-engine version of CustomNativeWebView, built on the Tencent X5 WebView classes. It shows
 * a thin progress bar and a cover image during loads. It tracks errors and the title through flags
 * shared by its chrome and web clients, routes web links to a CustomWebView.WebViewListener, and
 * sends other schemes and downloads to external apps. On top of that, it turns off scroll bar
 * fading through the X5 extension when one exists. It answers scroll-view queries with the
 * engine's inner view from getView() rather than itself.
 */
package com.talrobex.battery.business.result.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.superpower.good.R;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.SystemUtils;
import unnamed.WebViewDelegate;
import unnamed.X5WebViewTouchListener;

public class CustomX5WebView extends WebView implements WebViewDelegate {
    public CustomWebView.WebViewListener listener;
    /**
     * Passed to the listener inverted as the success flag; the request-based error callback sets
     * it only for main-frame failures.
     */
    public boolean hasError = false;
    /**
     * Set once completion has been reported, and cleared only by reload.
     */
    public boolean pageLoaded;
    /**
     * null means not chosen yet for this load; empty marks an error or a URL-like title.
     */
    public String pageTitle;
    public ProgressBar progressBar;
    public ImageView coverView;
    public TextView titleView;
    /**
     * Distinct page URLs gathered during resource loads, created on first use.
     */
    public List<String> loadedUrls;

    public CustomX5WebView(Context context) {
        super(context);
        initView();
    }

    public CustomX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomX5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public final void initView() {
        // The extension is null when the X5 core is not active, so fading is only turned off when
        // it is present.
        IX5WebViewExtension x5ViewExtension = getX5WebViewExtension();
        if (x5ViewExtension != null) {
            Logger.debug("custom_x5_webview", "use X5");
            x5ViewExtension.setScrollBarFadingEnabled(false);
        } else {
            Logger.debug("custom_x5_webview", "not use X5");
        }

        // 隐藏系统Scroll Bar
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
        // A 6-pixel-high bar across the top; its max of 100 matches the progress scale the chrome
        // client receives.
        addView(progressBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 6));

        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setVisibility(View.VISIBLE);
        // A full-size cover, visible from the start and hidden once progress reaches 100.
        addView(coverView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(getResources().getColor(android.R.color.white));
        // These client fields are assigned by initializers before the constructor body calls
        // initView, so none are null here.
        setWebViewClient(webClient);
        setWebChromeClient(chromeClient);
        setDownloadListener(downloadListener);
        setClickable(true);
        setOnTouchListener(new X5WebViewTouchListener(this));

        WebSettings setting = getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setDomStorageEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setUseWideViewPort(true);
        setting.setSupportMultipleWindows(true);
        setting.setAppCacheEnabled(true);
        setting.setGeolocationEnabled(true);
        setting.setAppCacheMaxSize(Long.MAX_VALUE);
        setting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Overrides the true set a few lines up, leaving multiple windows disabled. The cache mode
        // makes every load skip the cache.
        setting.setSupportMultipleWindows(false);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Evaluated only at construction; a network that returns later does not make the view
        // visible again.
        if (!SystemUtils.isNetworkAvailable()) {
            setVisibility(GONE);
        }

    }

    public WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // Progress reaching 100 for the first time, with a listener present, reports
            // completion with an empty title. pageLoaded only flips when a listener is set.
            if (progress == 100 && !pageLoaded && listener != null) {
                listener.onPageFinished(!hasError, "");
                pageLoaded = true;
                Logger.info("custom_x5_webview", "onProgressChanged == 100 => onPageFinished");
            }
            if (listener != null) {
                listener.onProgressChanged(webView, progress);
            }
            progressBar.setProgress(progress);
            // The bar is visible while progress is under 100. At exactly 100 the bar and the cover
            // are both hidden.
            if (progressBar != null && progress != 100) {
                progressBar.setVisibility(View.VISIBLE);
            } else if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                coverView.setVisibility(GONE);

            }
        }


        @Override
        public void onReceivedTitle(WebView webView, String webTitle) {
            if (null != titleView) {
                if (!TextUtils.isEmpty(webTitle)) {
                    // A 9-character title keeps 8 characters plus "..."; a title of 8 or fewer is
                    // shown whole. Empty titles are skipped.
                    if (webTitle != null && webTitle.length() > 8) {
                        titleView.setText(webTitle.subSequence(0, 8) + "...");
                    } else {
                        titleView.setText(webTitle);
                    }
                }
            }
        }
    };

    public WebViewClient webClient = new WebViewClient() {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            ArrayList resUrl = new ArrayList<String>();
            String contentUrl = "";
            // Uses the page URL from the view rather than the resource being loaded. A null page
            // URL is stored as the text "null" because of the string concatenation.
            contentUrl = contentUrl + view.getUrl();
            resUrl.add(contentUrl);
            if (loadedUrls == null) {
                loadedUrls = new ArrayList<String>();
            }
            Iterator<String> iterator = resUrl.iterator();
            while (iterator.hasNext()) {
                String pageUrl = iterator.next();
                // Each URL is stored once; the list lookup is linear in its size.
                if (!loadedUrls.contains(pageUrl)) {
                    loadedUrls.add(pageUrl);
                }
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Cookies are accepted, the finished URL's cookies are logged, and the store is
            // flushed.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String cookieStr = cookieManager.getCookie(url);
            Logger.debug("custom_x5_webview", StringUtils.concat("onPageFinished: endCookie : ", cookieStr));
            CookieManager.getInstance().flush();

            super.onPageFinished(webView, url);
            // Fires for every page-finished callback with a listener set, regardless of
            // pageLoaded, so completion may already have been reported from progress.
            if (listener != null) {
                Logger.info("custom_x5_webview", "onPageFinished");
                // Computed once per load. Titles beginning with "http" are treated as a URL and
                // become empty. An error leaves the empty title from the error callback in place.
                if (!hasError && pageTitle == null) {
                    pageTitle = getTitle();
                    if (!TextUtils.isEmpty(pageTitle) && pageTitle.startsWith("http")) {
                        pageTitle = "";
                    }
                }
                listener.onPageFinished(!hasError, pageTitle);
                pageLoaded = true;
            }
        }


        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            // This callback has no frame information, so any error marks the load as failed.
            pageTitle = "";
            hasError = true;
            Logger.info("custom_x5_webview", "onReceivedError");
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            // The default handler cancels the load before the failure is recorded.
            super.onReceivedSslError(webView, handler, sslError);
            pageTitle = "";
            hasError = true;
            Logger.info("custom_x5_webview", "onReceivedSslError");
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Logger.info("custom_x5_webview", StringUtils.concat("x5 shouldOverrideUrlLoading url:", url));
            // http and ftp links are decided by the listener; true means the WebView skips the
            // link. With no listener, false lets the WebView load it.
            if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
                if (listener != null) {
                    return listener.shouldOverrideUrlLoading(url);
                }
            } else {
                // Non-web schemes open in an external app through a browsable ACTION_VIEW intent.
                // Returning true keeps the WebView from loading them, even when no app is found
                // and the message is shown instead.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    webView.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    SystemUtils.showMessage("手机还没有安装支持打开此网页的应用！");
                }
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // 只有主页面出错才算加载失败，图片、脚本等子资源出错不算
            if (webResourceRequest.isForMainFrame()) {
                pageTitle = "";
                hasError = true;
            }
            Logger.info("custom_x5_webview", "onReceivedSslError");
        }
    };

    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Logger.debug("custom_x5_webview", "x5 onDownloadStart");
            // The download URL is opened as an ACTION_VIEW intent in another app instead of being
            // saved here.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                SystemUtils.showMessage("手机还没有安装支持打开此网页的应用！");
            }
        }
    };

    @Override
    public void setListener(CustomWebView.WebViewListener listener) {
        this.listener = listener;
    }


    @Override
    public void reload() {
        // Resets every load flag, so completion can be reported again by both paths.
        pageLoaded = false;
        hasError = false;
        pageTitle = null;
        super.reload();
    }

    @Override
    public void loadUrl(String url) {
        // 新页面重新开始，不沿用上一个页面的错误和标题
        hasError = false;
        // Leaves pageLoaded as it was, so after a new loadUrl only onPageFinished reports
        // completion, not the progress path.
        pageTitle = null;
        super.loadUrl(url);
    }


    /**
     * Progress updates override this on the next callback: shown below 100, hidden at 100.
     */
    public void setShowProgress(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public View getCurrentScrollerView() {
        // Returns the X5 engine's inner view, which is the one that actually scrolls, rather than
        // this wrapper.
        return this.getView();
    }

    @Override
    public List<View> getScrolledViews() {
        List<View> list = new ArrayList<>();
        // A fresh single-item list holding that same inner view.
        list.add(this.getView());
        return list;
    }

}
