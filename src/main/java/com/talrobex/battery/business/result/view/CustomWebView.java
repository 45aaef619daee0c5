/*
 * A FrameLayout that hosts either the X5 or the platform web view, filling the layout. It forwards
 * the listener and scroll-view queries to the chosen view through WebViewDelegate.
 */
package com.talrobex.battery.business.result.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import unnamed.Logger;
import unnamed.ScrollableViewProvider;
import unnamed.WebViewDelegate;
import unnamed.X5WebViewHelper;

public class CustomWebView extends FrameLayout implements ScrollableViewProvider {
    public WebViewDelegate webView;


    public CustomWebView(@NonNull Context context) {
        this(context, null);
    }

    public CustomWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The choice is made once per instance from X5WebViewHelper.x5Inited. An instance built
        // before X5 is ready keeps the platform view.
        if (X5WebViewHelper.x5Inited) {
            Logger.info("CustomWebView", "use x5");
            webView = new CustomX5WebView(context);
            addView((View)webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            Logger.info("CustomWebView", "not use x5");
            webView = new CustomNativeWebView(context);
            addView((View)webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }



    /**
     * Hands the listener to whichever implementation was chosen; that view stores it for its
     * client callbacks.
     */
    public void setListener(WebViewListener listener) {
        webView.setListener(listener);
    }

    @Override
    public View getCurrentScrollerView() {
        return webView.getCurrentScrollerView();
    }

    @Override
    public List<View> getScrolledViews() {
        return webView.getScrolledViews();
    }

    /**
     * Callbacks made by both implementations: raw progress, completion with a success flag and a
     * title (empty after errors or when reported from progress), and a decision for http and ftp
     * links, where true stops the WebView from loading them.
     */
    public interface WebViewListener{
        void onProgressChanged(View view, int progress);

        void onPageFinished(boolean success, String title);

        boolean shouldOverrideUrlLoading(String url);
    }
}
