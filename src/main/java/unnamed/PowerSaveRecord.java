package unnamed;

/**
 * The battery time, in minutes, that the last power-saving run gained.
 */
public class PowerSaveRecord {
    public static final String KEY_BOOST_TIME = "sp_key_boost_time";

    public static long getBoostTime() {
        // 0 until a power-saving run has stored a value.
        return PreferenceHelper.getLong(KEY_BOOST_TIME, 0);
    }

    /** The battery time left now, in minutes, for the current level and settings. */
    public static long getAvailableTime() {
        ChargeProfile profile = new ChargeProfile(SystemUtils.app);
        profile.carrier.batteryInfo = SystemUtils.queryBatteryInfo();
        // Refreshed after the battery info is set, so the estimate works from the level read just
        // now.
        profile.refreshEstimator();
        return profile.estimator.computeTotalTime();
    }

    public static void setBoostTime(long minutes) {
        // A null file means the default preferences file.
        PreferenceHelper.putLong(KEY_BOOST_TIME, minutes, null);
    }
}
