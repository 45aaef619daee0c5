package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.superpower.good.R;
import com.talrobex.ad.lucky.BaseLuckyMoneyRuleActivity;
import com.talrobex.framework.view.HintView;

/**
 * The rules page's web client: hides the loading hint once the page is in, or shows the error
 * hint (tap to reload) when it fails.
 */
public class RuleWebViewClient extends WebViewClient {
    public final BaseLuckyMoneyRuleActivity activity;
    public boolean failed;

    public RuleWebViewClient(BaseLuckyMoneyRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        // Each new load starts clean, so an earlier error does not hold this one back.
        failed = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // onPageFinished also comes after an error; this flag keeps the error hint up then.
        if (!failed) {
            activity.ruleLoaded = true;
            HintView.hide(activity.hintView);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This older error callback is called for main-page errors, not for subresources.
        failed = true;
        activity.ruleLoaded = false;
        activity.hintView.showHint(HintView.State.NETWORK_ERROR,
                activity.getString(R.string.network_loading_error), activity.getString(R.string.re_load));
    }
}
