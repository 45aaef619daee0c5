package unnamed;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.talrobex.battery.business.powerusage.PowerInfoPerApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The power-usage core, set up once at start: reads the battery's design capacity, and each
 * app's foreground time of the last 24 hours from the usage statistics.
 */
public class AppInitializer {
    /**
     * Eager singleton, but empty until init() and refresh() fill it.
     */
    private static final AppInitializer INSTANCE = new AppInitializer();

    /** Told when {@link #appList} was read again. */
    public interface Listener {
        void onDataChanged();
    }

    /**
     * One listener at most, called on the thread that runs refresh().
     */
    public Listener listener;

    /** The apps used in the last 24 hours; empty until read or without usage access. */
    public List<PowerInfoPerApp> appList = new ArrayList<>();

    /** The battery's design capacity in mAh; 0 when the system does not tell. */
    public int batteryCapacity;

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init() {
        // The capacity is only published through the hidden PowerProfile class.
        try {
            Class<?> profileClass = Class.forName("com.android.internal.os.PowerProfile");
            // Uses SystemUtils.app, so the application must be set before init().
            Object profile = profileClass.getConstructor(android.content.Context.class).newInstance(SystemUtils.app);
            // The method returns a boxed double, which is truncated: 4000.0 gives 4000.
            batteryCapacity = (int) (double) (Double) profileClass.getMethod("getBatteryCapacity").invoke(profile);
        } catch (Throwable e) {
            Logger.logException("AppInitializer", e);
        }
    }

    /** Reads the apps' use again and tells the listener. */
    public void refresh() {
        List<PowerInfoPerApp> list = new ArrayList<>();
        UsageStatsManager manager = (UsageStatsManager) SystemUtils.app.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        Map<String, UsageStats> stats = manager == null ? null
                : manager.queryAndAggregateUsageStats(now - 24L * 60 * 60 * 1000, now);
        if (stats != null) {
            PackageManager pm = SystemUtils.app.getPackageManager();
            for (UsageStats usage : stats.values()) {
                // Foreground time is in milliseconds. Under one second truncates to 0 and is
                // skipped, e.g. 999 ms.
                long seconds = usage.getTotalTimeInForeground() / 1000;
                if (seconds <= 0) {
                    continue;
                }
                PowerInfoPerApp info = new PowerInfoPerApp();
                info.packageName = usage.getPackageName();
                try {
                    info.appName = pm.getApplicationLabel(pm.getApplicationInfo(info.packageName, 0)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    // an app no longer installed is left out
                    continue;
                }
                info.useSeconds = seconds;
                list.add(info);
            }
        }
        // A new list is assigned, not the old one cleared, so a reader holding the old list keeps
        // it unchanged.
        appList = list;
        if (listener != null) {
            listener.onDataChanged();
        }
    }
}
