package unnamed;

import com.talrobex.battery.business.result.fragment.CommonResultFragment;

/**
 * Runs once the result list's entry transition had its time: the page counts as loaded and its
 * list is shown from the top.
 */
public class ResultDelayedLoader implements Runnable {
    public final CommonResultFragment fragment;

    public ResultDelayedLoader(CommonResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This runs after a delay, by which time the fragment's view may be gone; nothing is
        // touched then.
        if (fragment.getView() == null) {
            return;
        }
        fragment.hasLoaded = true;
        fragment.resultListView.scrollToPosition(0);
    }
}
