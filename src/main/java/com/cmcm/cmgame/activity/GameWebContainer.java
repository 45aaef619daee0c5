package com.cmcm.cmgame.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import unnamed.ErrorReport;
import unnamed.GameLauncher;

/**
 * The web view an H5 game plays in; page ends and load errors go to the game screen.
 */
public class GameWebContainer extends FrameLayout {
    private final WebView webView;

    public GameWebContainer(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public GameWebContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The web view is made in code and fills the whole container.
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        // Game pages are JS pages, and DOM storage gives them localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sends the page's events to the game screen and gives the page the game's JS bridge. */
    @SuppressLint("JavascriptInterface")
    public void attach(final BaseH5GameActivity activity) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                activity.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures are reported. A failing image or script inside the page
                // does not put the screen into its error state.
                if (request.isForMainFrame()) {
                    ErrorReport.reportError(request.getUrl().toString(), error.getErrorCode(), String.valueOf(error.getDescription()));
                    activity.onPageError(request.getUrl().toString());
                }
            }
        });
        // The page reaches this as window.GameJS. It takes effect from the next page load, so
        // attach must run before loadUrl.
        webView.addJavascriptInterface(new H5GameJs(activity), "GameJS");
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        // With the debug panel's vConsole switch on, the page opens with its debug console.
        webView.loadUrl(GameLauncher.isVConsoleEnabled() ? GameLauncher.appendStartupParams(url, "vconsole=1") : url);
    }

    public void reload() {
        webView.reload();
    }

    public void destroy() {
        // Taken out of the layout first, so no destroyed view stays in the hierarchy.
        removeView(webView);
        webView.destroy();
    }
}
