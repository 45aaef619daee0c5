package unnamed;

/**
 * When the memory boost last ran.
 */
public class BoostPolicy {
    public static final String KEY_LAST_BOOST_TIME = "sp_key_last_boost_time";

    /** Milliseconds since the epoch, or 0 when no boost has run yet. */
    public static long getLastBoostTime() {
        return PreferenceHelper.getLong(KEY_LAST_BOOST_TIME, 0);
    }
}
