package unnamed;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.cmgame.membership.MembershipCenterActivity;

/**
 * The VIP page's loading: the page shows once loaded; a failed load shows the retry view.
 */
public class MembershipWebViewClient extends WebViewClient {
    public final MembershipCenterActivity activity;
    public final StringPairCallback navCallback;
    public boolean failed;

    public MembershipWebViewClient(MembershipCenterActivity activity, StringPairCallback navCallback) {
        this.activity = activity;
        this.navCallback = navCallback;
    }

    /**
     * Also runs after a failed load, so the failed flag picks between the page and the retry view.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingLayout.setVisibility(View.GONE);
        if (failed) {
            activity.refreshLayout.setVisibility(View.VISIBLE);
            return;
        }
        activity.webView.setVisibility(View.VISIBLE);
        activity.navBar.setVisibility(View.VISIBLE);
    }

    /**
     * Only main-frame errors count, so a failed image or script still lets the page show.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            failed = true;
        }
    }
}
