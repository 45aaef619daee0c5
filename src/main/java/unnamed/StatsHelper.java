package unnamed;

/**
 * Reports a game-box page being shown.
 */
public final class StatsHelper {
    private StatsHelper() {
    }

    public static void reportPage(String page, String extra) {
        // A new report for every page shown.
        ReportBase report = new ReportBase("gamemoneysdk_page_show");
        report.putParam("page", page);
        report.putParam("extra", extra);
        report.send();
    }
}
