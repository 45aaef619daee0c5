package unnamed;

/**
 * Reports the page a game was left from.
 */
public final class ExitPageReporter {
    private ExitPageReporter() {
    }

    /**
     * Sends one event per call, with the page and game id as given.
     */
    public static void report(String page, String gameId) {
        ReportBase report = new ReportBase("gamemoneysdk_exit_page");
        report.putParam("page", page);
        report.putParam("gameid", gameId);
        report.send();
    }
}
