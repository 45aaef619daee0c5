package unnamed;

import java.util.List;

/**
 * Shared ad-load callbacks.
 */
public final class AdCallbacks {
    /** Only logs how many general-ad items were gone through. */
    public static final AdLoadCallback defaultCallback = new AdLoadCallback() {
        @Override
        public void onLoadFinished(List<AdItem> items) {
            // items must not be null; an empty list logs "preloaded items: 0".
            Logger.debug("general_ad", "preloaded items: " + items.size());
        }
    };

    private AdCallbacks() {
    }
}
