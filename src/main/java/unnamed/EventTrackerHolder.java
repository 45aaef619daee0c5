package unnamed;

/**
 * The second event log entry point; its tracker writes to Analytics.
 */
public class EventTrackerHolder {
    public static final EventTrackerHolder holder = new EventTrackerHolder();

    /**
     * This is EventTracker's own singleton, not a second tracker, so both entry points share the
     * same state.
     */
    public final EventTracker tracker = EventTracker.getInstance();
}
