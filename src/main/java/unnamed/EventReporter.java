package unnamed;

/**
 * The search page's session events (start, search, hot search, end).
 */
public class EventReporter extends ReportBase {
    public static final String START_TYPE = "start";
    public static final String SEARCH_TYPE = "search";
    public static final String HOT_SEARCH_TYPE = "hot_search";
    public static final String END_TYPE = "end";

    public EventReporter() {
        // Every event from this reporter goes out under the name gamemoneysdk_search.
        super("gamemoneysdk_search");
    }

    public void add(String key, String value) {
        putParam(key, value);
    }

    public void add(String type) {
        // Meant for one of the *_TYPE constants. A second call replaces the type.
        putParam("type", type);
    }

    public void report() {
        send();
    }
}
