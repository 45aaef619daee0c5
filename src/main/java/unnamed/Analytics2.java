package unnamed;

/**
 * The second event log entry point; its tracker writes to Analytics.
 */
public class Analytics2 {
    public static final Analytics2 holder = new Analytics2();

    public final EventTracker tracker = EventTracker.getInstance();
}
