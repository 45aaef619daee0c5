package unnamed;

import android.view.View;

import com.qihoo360.mobilesafe.opti.library.consecutivescroller.ConsecutiveScrollerLayout;
import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.battery.business.result.fragment.CommonResultFragment;

/**
 * Records once that the user scrolled the result page down to the news feed.
 */
public class ResultVerticalScrollCallback implements ConsecutiveScrollerLayout.OnScrollChangeListener {
    public final CommonResultFragment fragment;
    public boolean feedSeen;

    public ResultVerticalScrollCallback(CommonResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState) {
        // Fires once the page has scrolled at least as far as the feed's top. If there is no feed
        // view, there is no event.
        if (!feedSeen && fragment.webView != null && scrollY >= fragment.webView.getTop()) {
            feedSeen = true;
            Analytics.getInstance().onEvent(CommonResultActivity.getPageName(fragment.pageType), "news_show");
        }
    }
}
