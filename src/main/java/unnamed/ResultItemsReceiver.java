package unnamed;

import java.util.List;

/**
 * Keeps the served result items in the manager for the result page; an empty answer leaves the
 * page's built-in items in place.
 */
public class ResultItemsReceiver {
    public final ChapingAdManager manager;

    public ResultItemsReceiver(ChapingAdManager manager) {
        this.manager = manager;
    }

    public void accept(List<ResultBaseItem> items) {
        // A non-empty list replaces adList whole; it is not merged with the old one.
        if (!SystemUtils.isEmptyCollection(items)) {
            manager.adList = items;
        }
    }
}
