package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.cmgame.activity.TransparentWebViewActivity;

/**
 * Shows the transparent page once it has loaded, in place of the loading view.
 */
public class TransparentWebViewClient extends WebViewClient {
    public final TransparentWebViewActivity activity;

    public TransparentWebViewClient(TransparentWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The WebView stays hidden until the first page finishes. Later pages call this again and
        // change nothing.
        activity.loadingLayout.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
    }
}
