package unnamed;

import android.view.View;

import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.battery.business.result.NewsDetailsActivity;
import com.talrobex.battery.business.result.fragment.CommonResultFragment;
import com.talrobex.battery.business.result.view.CustomWebView;

/**
 * Web events of the result page's news feed: a failed load is tried again when the page comes
 * back, and an article link opens in the article page.
 */
public class ResultWebListener implements CustomWebView.WebViewListener {
    public final CommonResultFragment fragment;

    public ResultWebListener(CommonResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(View view, int progress) {
    }

    @Override
    public void onPageFinished(boolean success, String title) {
        // A failed load marks the feed for reloading; a later success clears the mark.
        fragment.needsReload = !success;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // Without an activity the WebView loads the link itself, and no click is counted.
        if (fragment.activity == null) {
            return false;
        }
        Analytics.getInstance().onEvent(CommonResultActivity.getPageName(fragment.pageType), "news_click");
        fragment.activity.startActivity(NewsDetailsActivity.createIntent(url));
        // Returning true keeps the feed in place; the article opens in its own screen.
        return true;
    }
}
