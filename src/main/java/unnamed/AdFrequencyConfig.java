package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How often the ad of one trigger key may pop up: at most maxShowTimes a day. The shows of the
 * day are counted in the prefs file "sp_mm_ad_times".
 */
public class AdFrequencyConfig {
    public static final String PREFS_FILE = "sp_mm_ad_times";

    public final String key;
    public final int maxShowTimes;

    public AdFrequencyConfig(String key, int maxShowTimes) {
        this.key = key;
        this.maxShowTimes = maxShowTimes;
    }

    /** True while today's shows for this key are fewer than the limit. */
    public boolean canShow() {
        // A limit of 0 or less never allows a show.
        return getTodayShowTimes() < maxShowTimes;
    }

    /** Counts one more show for today. */
    public void recordShow() {
        int times = getTodayShowTimes() + 1;
        // The day is stored with the count, so a count left from an earlier day reads as 0 and the
        // first show of a new day stores 1.
        PreferenceHelper.putString("show_day_" + key, today(), PREFS_FILE);
        PreferenceHelper.putInt("show_times_" + key, times, PREFS_FILE);
    }

    /** The count kept belongs to the day stored with it; on another day it reads as 0. */
    private int getTodayShowTimes() {
        if (!today().equals(PreferenceHelper.getString("show_day_" + key, "", PREFS_FILE))) {
            return 0;
        }
        return PreferenceHelper.getInt("show_times_" + key, 0, PREFS_FILE);
    }

    private static String today() {
        // Locale.US keeps the digits ASCII, so the stored day compares equal after a locale
        // change; the day turns at local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
