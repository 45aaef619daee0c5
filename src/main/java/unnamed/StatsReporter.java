package unnamed;

/**
 * Writes a stats event to the event log: the category, with the label and value joined as its label.
 */
public final class StatsReporter {

    private StatsReporter() {
    }

    public static void report(String category, String label, String value) {
        // Example: label "clean" and value "done" give "clean_done"; a null value gives
        // "clean_null".
        Analytics.getInstance().onEvent(category, label + "_" + value);
    }
}
