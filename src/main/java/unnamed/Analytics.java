package unnamed;

/**
 * The event log: each event is written to the log under the tag "analytics".
 */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void onEvent(String category, String label) {
        // Written as "category:label", e.g. category ad_request and label x give "ad_request:x".
        Logger.log("analytics", category + ":" + label);
    }
}
