package unnamed;

import com.talrobex.battery.pctrl.batterystate.BatteryInfo;

/**
 * The remaining charge time and the stored offsets the time estimates add.
 */
public final class ChargeOffset {
    /** Time per percent (ms) before any charge was measured: AC, USB, wireless. */
    private static final long[] DEFAULT_TIME_PER_LEVEL = {60000L, 150000L, 120000L};

    private ChargeOffset() {
    }

    /**
     * Minutes until the battery is full at the time per percent measured for this kind of charger
     * (or its default); 0 when not charging or full.
     */
    public static long getRemainTime() {
        BatteryInfo info = SystemUtils.queryBatteryInfo();
        if (!info.charging || info.level >= 100) {
            return 0;
        }
        // Types above 2 use the default at index 0, but the measured value is still looked up by
        // the raw type.
        int type = info.plugType <= 2 ? info.plugType : 0;
        long timePerLevel = new ChargeRecordWriter(SystemUtils.app).get(info.plugType);
        // No measured value, 0 or less, falls back to the charger's default.
        if (timePerLevel <= 0) {
            timePerLevel = DEFAULT_TIME_PER_LEVEL[type];
        }
        // Level 80 at 60000 ms per percent gives 20 minutes; integer division drops the rest, so
        // 150000 ms per percent counts as 2 minutes, not 2.5.
        return (100 - info.level) * timePerLevel / 60000L;
    }

    /** Milliseconds added to every logged charge step. */
    public static long getOffset() {
        return PreferenceHelper.getLong("charge_offset", 0);
    }

    /** Minutes the last power saving gained, added to the usage-time estimate. */
    public static long getLastSaveDuration() {
        return PreferenceHelper.getLong("last_save_duration", 0);
    }
}
