package unnamed;

import android.content.Intent;

import com.talrobex.battery.business.battery.BatteryPowerService;

/**
 * Starts a service without letting a refused start (background limits, missing service) crash the
 * caller.
 */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    /** Whether the user has the battery bar (BatteryPowerService's notification) on; off by default. */
    public static boolean isBatteryMonitorEnabled() {
        return PreferenceHelper.getBoolean("sp_setting_notify_monitorpower_enable", false, "batteryMonitor");
    }

    /** Puts the battery bar up (or shows it anew) when its switch is on. */
    public static void startBatteryBar() {
        if (isBatteryMonitorEnabled()) {
            start(BatteryPowerService.createIntent(101));
        }
    }

    public static boolean start(Intent intent) {
        try {
            // startService returns null when no such service exists. Exceptions such as background
            // start limits are caught, so callers only ever see false.
            return SystemUtils.app.startService(intent) != null;
        } catch (Exception e) {
            Logger.logException("ServiceStarter", e);
            return false;
        }
    }
}
