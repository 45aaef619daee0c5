package unnamed;

import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.battery.business.result.fragment.CommonResultFragment;

/**
 * Records once that the user saw the end of the recommended functions.
 */
public class ResultListScrollCallback implements ResultRecyclerTracker.Callback {
    public final CommonResultFragment fragment;
    public boolean endSeen;

    public ResultListScrollCallback(CommonResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVisibleRange(int first, int last) {
        // This compares adapter positions, so count - 1 is the last row. The flag limits the event
        // to one per callback object.
        if (!endSeen && last >= fragment.resultAdapter.getItemCount() - 1) {
            endSeen = true;
            Analytics.getInstance().onEvent(CommonResultActivity.getPageName(fragment.pageType), "list_end_show");
        }
    }
}
