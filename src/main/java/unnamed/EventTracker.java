package unnamed;

import android.view.MotionEvent;

/**
 * Which game is playing, and when the player last touched it.
 */
public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public String gameUrl;
    public String gameId;
    public long lastTouchTime;

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Both values are replaced together when a new game starts, and either may be null.
     */
    public void setGame(String gameUrl, String gameId) {
        this.gameUrl = gameUrl;
        this.gameId = gameId;
    }

    /** Writes a screen's event to the event log. */
    public void track(String category, String label) {
        Analytics.getInstance().onEvent(category, label);
    }

    public void onTouchEvent(MotionEvent event) {
        // Only the wall-clock time in milliseconds is kept, and the event itself is not read.
        lastTouchTime = System.currentTimeMillis();
    }
}
