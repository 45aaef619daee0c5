package unnamed;

import com.talrobex.battery.business.result.view.CustomWebView;

/**
 * The web view inside a CustomWebView, the system's or X5's, as CustomWebView's users drive it.
 */
public interface WebViewDelegate extends ScrollableViewProvider {
    /**
     * The same CustomWebView listener is handed on, whichever web view backs it.
     */
    void setListener(CustomWebView.WebViewListener listener);

    void loadUrl(String url);

    boolean canGoBack();

    void goBack();

    void reload();

    void destroy();
}
