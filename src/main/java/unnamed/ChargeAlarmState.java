package unnamed;

import android.content.Context;

/**
 * Whether a full charge was already seen while plugged in; the tracker then treats the battery as
 * full until the charger is pulled.
 */
public class ChargeAlarmState {
    private static ChargeAlarmState instance;

    public boolean fullyCharged;

    /**
     * The context is unused. The flag lives only in memory and is lost when the process ends.
     */
    public static synchronized ChargeAlarmState getInstance(Context context) {
        if (instance == null) {
            instance = new ChargeAlarmState();
        }
        return instance;
    }
}
