package unnamed;

import java.util.List;

/**
 * Told when an AdLoadTask has gone through its general-ad items.
 */
public interface AdLoadCallback {
    /**
     * Receives the task's own list, the same one it was built with.
     */
    void onLoadFinished(List<AdItem> items);
}
