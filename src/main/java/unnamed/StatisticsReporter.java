package unnamed;

/**
 * Reports an action on a game-box page (1 shown, 2 submit, 3 get code, 4 close, 5/6 answer).
 */
public class StatisticsReporter extends ReportBase {
    public StatisticsReporter() {
        super("gamemoneysdk_page_action");
    }

    public void report(String page, int action, String message, String extra) {
        putParam("page", page);
        // The action goes out as decimal text, e.g. 2 gives "2".
        params.put("action", String.valueOf(action));
        putParam("msg", message);
        putParam("extra", extra);
        // Each call overwrites the params, so a reused reporter sends only its latest values.
        send();
    }
}
