package unnamed;

/**
 * When the memory boost last ran, and the quiet time after it in which another boost is skipped.
 */
public class BoostPolicy {
    public static final String KEY_LAST_BOOST_TIME = "sp_key_last_boost_time";
    /** Three minutes. */
    public static final long QUIET_TIME = 3 * 60 * 1000;

    /** Whether the last boost ran less than QUIET_TIME ago. */
    public static boolean shouldSkip() {
        long last = getLastBoostTime();
        // A stored 0 means no boost yet, so the first boost is never skipped; a clock set back
        // gives a negative gap, which also skips.
        return last != 0 && System.currentTimeMillis() - last < QUIET_TIME;
    }

    /** Milliseconds since the epoch, or 0 when no boost has run yet. */
    public static long getLastBoostTime() {
        return PreferenceHelper.getLong(KEY_LAST_BOOST_TIME, 0);
    }
}
