package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the time one percent took in the last long charge (10 points or more), per kind of
 * charger (plug type).
 */
public class ChargeRecordWriter {
    public final SharedPreferences preferences;

    public ChargeRecordWriter(Context context) {
        preferences = context.getSharedPreferences("charge_record", Context.MODE_PRIVATE);
    }

    /**
     * There is one value per plug type. A new save overwrites the last, and apply writes in the
     * background.
     */
    public void save(byte chargeType, long timePerLevel) {
        // For example, chargeType 2 is stored under "time_per_level_2".
        preferences.edit().putLong("time_per_level_" + chargeType, timePerLevel).apply();
    }

    /** Milliseconds per percent for the plug type, or 0 when none was saved. */
    public long get(byte chargeType) {
        return preferences.getLong("time_per_level_" + chargeType, 0);
    }
}
