package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The app's power manager. Being optimized stops the background apps that are not in use.
 */
public class PowerServiceHelper implements IPowerManager {
    public static final String KEY_OPTIMIZED_TIME = "power_optimized_time";
    private static final PowerServiceHelper INSTANCE = new PowerServiceHelper();

    public static IPowerManager getPowerManager() {
        return INSTANCE;
    }

    @Override
    public void setOptimized(boolean optimized) {
        if (!optimized) {
            // Turning off only forgets the time; apps already stopped are not started again.
            PreferenceHelper.remove(KEY_OPTIMIZED_TIME);
            return;
        }
        // The time is stored before any app is stopped, so it stays even if stopping throws.
        PreferenceHelper.putLong(KEY_OPTIMIZED_TIME, System.currentTimeMillis(), null);
        ActivityManager am = (ActivityManager) SystemUtils.app.getSystemService(Context.ACTIVITY_SERVICE);
        for (AppScanner.AppInfo info : new AppScanner(SystemUtils.app).scanApps()) {
            if (!info.active) {
                // The system stops only processes it counts as background, and needs the
                // KILL_BACKGROUND_PROCESSES permission.
                am.killBackgroundProcesses(info.packageName);
            }
        }
    }
}
