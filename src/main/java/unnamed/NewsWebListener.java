package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.talrobex.battery.business.result.NewsDetailsActivity;
import com.talrobex.battery.business.result.view.CustomWebView;

/**
 * Web events of the news details page: a loaded page's title becomes the caption, and links open
 * in the same web view.
 */
public class NewsWebListener implements CustomWebView.WebViewListener {

    public final NewsDetailsActivity activity;

    public NewsWebListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(View view, int progress) {
    }

    @Override
    public void onPageFinished(boolean success, String title) {
        // A failed load or an empty title leaves the previous caption in place.
        if (success && !TextUtils.isEmpty(title)) {
            activity.captionView.setText(title);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // False lets the web view load the link itself.
        return false;
    }
}
