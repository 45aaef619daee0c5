package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * The power-saving step for the screen timeout; keeps the timeout that was set before.
 */
public class ScreenTimeoutHelper {
    public final Context context;
    public final TimeoutRecord timeoutRecord;

    public ScreenTimeoutHelper(Context context) {
        this.context = context;
        this.timeoutRecord = new TimeoutRecord();
    }

    /** The screen timeout before power saving changed it (ms, pref "saved_screen_timeout"). */
    public class TimeoutRecord {
        public static final String KEY = "saved_screen_timeout";

        public void save() {
            // -1 is the fallback when the setting cannot be read. Only a positive timeout is
            // stored, so otherwise an earlier saved value is kept.
            int timeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
            if (timeout > 0) {
                PreferenceHelper.putInt(KEY, timeout, null);
            }
        }
    }
}
