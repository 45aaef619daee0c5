package unnamed;

import android.view.View;

import com.talrobex.battery.business.lockscreen.page.ChargeOnDialog;
import com.talrobex.battery.business.result.NewsDetailsActivity;
import com.talrobex.battery.business.result.view.CustomWebView;

/**
 * 对于Webview的事件的处理
 */
public class WebViewEventHandler implements CustomWebView.WebViewListener {

    public final ChargeOnDialog dialog;

    public WebViewEventHandler(ChargeOnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(View view, int newProgress) {
        // Every progress change calls checkLayoutChange on the dialog's scroll layout.
        dialog.scrollLayout.checkLayoutChange(false, true);
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {

        dialog.startActivity(NewsDetailsActivity.createIntent(url));
        return true;
    }

    @Override
    public void onPageFinished(boolean success, String title) {

        // The WebView is made visible only when the page loaded without error.
        if (!success) {
            return;
        }
        dialog.webView.setVisibility(View.VISIBLE);
    }

}
