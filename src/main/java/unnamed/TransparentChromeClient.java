package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cmcm.cmgame.activity.TransparentWebViewActivity;

/**
 * Puts the page's title in the transparent page's navigation bar.
 */
public class TransparentChromeClient extends WebChromeClient {
    public final TransparentWebViewActivity activity;

    public TransparentChromeClient(TransparentWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Called for each title the page reports, so the bar follows navigation inside the
        // WebView.
        activity.titleTv.setText(title);
    }
}
