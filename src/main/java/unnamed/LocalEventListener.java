package unnamed;

/**
 * Told in its own process that an event happened in another one.
 */
public interface LocalEventListener {
    /**
     * Carries no data. The listener only learns that the event happened.
     */
    void onEvent();
}
