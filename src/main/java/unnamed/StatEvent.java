package unnamed;

/**
 * A statistics event: the page it belongs to, the event key and its label.
 */
public class StatEvent {
    /**
     * Together with key and label, names one statistics event.
     */
    public final String page;
    public final String key;
    public final String label;

    public StatEvent(String page, String key, String label) {
        this.page = page;
        this.key = key;
        this.label = label;
    }
}
