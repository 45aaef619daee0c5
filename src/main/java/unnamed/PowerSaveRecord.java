package unnamed;

/**
 * The battery time, in minutes, that the last power-saving run gained.
 */
public class PowerSaveRecord {
    public static final String KEY_BOOST_TIME = "sp_key_boost_time";

    public static long getBoostTime() {
        return PreferenceHelper.getLong(KEY_BOOST_TIME, 0);
    }

    public static void setBoostTime(long minutes) {
        PreferenceHelper.putLong(KEY_BOOST_TIME, minutes, null);
    }
}
