/*
 * Static helpers shared by the ad code. They read device state: free and total memory from
 * /proc/meminfo and ActivityManager, external storage size and mount state, and the Wi-Fi MAC.
 * They inspect and finish activities held by AppStatusTracker, and they send Analytics events. Ad
 * keys such as "home_key" map to an event id through toAdName, and the report methods pair that id
 * with a string built from AdUtils position and source names, while logAdCheckFail keeps its own
 * key-to-event mapping. An activity counts as triggered when its intent carries a non-empty
 * "extra_trigger_type" extra, which the finishing and top-activity checks rely on.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;

import com.talrobex.function.battery.model.BatterPowerDes;
import com.talrobex.function.battery.model.BatterPowerLine;
import com.talrobex.function.battery.model.BatterPowerPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class DeviceAdHelper {
    public static PermissionClickHook permissionClickHook;

    /**
     * Divides twice by 1024 with no rounding, so 1,048,576 bytes gives 1.0 and 1,572,864 gives
     * 1.5.
     */
    public static double bytesToMb(long bytes) {
        return (((double) bytes) / 1024.0d) / 1024.0d;
    }

    /**
     * Matches the exact runtime class only, so subclasses of cls keep running; a null class does
     * nothing.
     */
    public static void finishActivitiesOf(Class<? extends Activity> cls) {
        if (cls != null) {
            for (Activity next : AppStatusTracker.getInstance().getActivities()) {
                if (next.getClass().equals(cls)) {
                    next.finish();
                }
            }
        }
    }

    /**
     * Uses reference identity to spare the given activity; with null, every triggered activity in
     * the tracker is finished, each logged by class name under "general_ad".
     */
    public static void finishOtherTriggeredActivities(Activity activity) {
        for (Activity next : AppStatusTracker.getInstance().getActivities()) {
            if (activity != next && hasTriggerType(next)) {
                Logger.log("general_ad", StringUtils.builder("finished act: ").append(next.getClass().getName()).toString());
                next.finish();
            }
        }
    }

    /**
     * Returns the larger of MemFree and ActivityManager availMem, both in MB, so a failed or empty
     * /proc/meminfo read (left at 0) falls back to availMem.
     */
    public static int getFreeMemoryMb() {
        long freeKb = 0;
        try {
            String memFree = SystemUtils.readPropertyFromFile("/proc/meminfo", "MemFree:");
            if (!TextUtils.isEmpty(memFree)) {
                // Takes the text between the colon (char code 58) and "kB" and trims it; e.g.
                // "MemFree:   204800 kB" gives 204800 kB, which becomes 200 MB after the division
                // below.
                freeKb = Long.parseLong(memFree.substring(memFree.indexOf(58) + 1, memFree.indexOf("kB")).trim());
            }
        } catch (Throwable th) {
        }
        long freeMb = freeKb / 1024;
        ActivityManager activityManager = (ActivityManager) SystemUtils.app.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Integer division truncates, so an availMem of 1,610,612,735 bytes gives 1535 MB.
        return (int) Math.max(freeMb, memoryInfo.availMem / 1024 / 1024);
    }

    /**
     * Returns 0 and logs the exception message if the storage query throws.
     */
    public static long getSdcardAvailableSize() {
        try {
            return SystemUtils.getAvailableStorage(Environment.getExternalStorageDirectory().getPath());
        } catch (Exception e) {
            Logger.log("Sdcard", e.getMessage());
            return 0;
        }
    }

    /**
     * Same fallback as the available-size query: 0 on any exception, with the message logged.
     */
    public static long getSdcardTotalSize() {
        try {
            return SystemUtils.getStorageTotal(Environment.getExternalStorageDirectory().getPath());
        } catch (Exception e) {
            Logger.log("Sdcard", e.getMessage());
            return 0;
        }
    }

    /**
     * Returns the first live entry in the tracker's list order, skipping null, finishing and
     * destroyed ones, or null if none remain; whether that is the foreground one depends on the
     * order the tracker keeps.
     */
    public static Activity getTopActivity() {
        for (Activity next : AppStatusTracker.getInstance().getActivities()) {
            if (next != null && !next.isFinishing() && !next.isDestroyed()) {
                return next;
            }
        }
        return null;
    }

    /**
     * Same parsing as getFreeMemoryMb but for MemTotal and without a fallback, so any read or
     * parse failure yields 0.
     */
    public static int getTotalMemoryMb() {
        long totalKb = 0;
        try {
            String memTotal = SystemUtils.readPropertyFromFile("/proc/meminfo", "MemTotal:");
            if (!TextUtils.isEmpty(memTotal)) {
                totalKb = Long.parseLong(memTotal.substring(memTotal.indexOf(58) + 1, memTotal.indexOf("kB")).trim());
            }
        } catch (Throwable th) {
        }
        return (int) (totalKb / 1024);
    }

    /**
     * Returns "" when the Wi-Fi service or connection info is unavailable or a call throws (the
     * error is logged); otherwise whatever WifiInfo reports.
     */
    public static String getWifiMacAddress() {
        String macAddress = "";
        try {
            WifiManager wifiManager = (WifiManager) SystemUtils.app.getApplicationContext().getSystemService("wifi");
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    macAddress = connectionInfo.getMacAddress();
                }
            }
        } catch (Throwable th) {
            Logger.error("WiFi", th);
        }
        return macAddress;
    }

    /**
     * A null activity counts as not triggered; otherwise the "extra_trigger_type" string extra
     * must be present and non-empty.
     */
    public static boolean hasTriggerType(Activity activity) {
        return activity != null && !TextUtils.isEmpty(activity.getIntent().getStringExtra("extra_trigger_type"));
    }

    /**
     * True only when the tracker holds at least one activity and its started flag is false; with
     * no tracked activities it reports false.
     */
    public static boolean isAppInBackground() {
        return !(SystemUtils.isEmptyCollection(AppStatusTracker.getInstance().getActivities()) || AppStatusTracker.getInstance().started);
    }

    public static boolean isSameValue(int first, int second) {
        return first == second;
    }

    /**
     * Compares with Environment's "mounted" state string; any exception is logged and read as not
     * mounted.
     */
    public static boolean isSdcardMounted() {
        try {
            return TextUtils.equals(Environment.getExternalStorageState(), "mounted");
        } catch (Throwable th) {
            Logger.error("Sdcard", th);
            return false;
        }
    }

    /**
     * False when no live activity exists, since hasTriggerType treats null as untriggered.
     */
    public static boolean isTopActivityTriggered() {
        return hasTriggerType(getTopActivity());
    }

    /**
     * Logs the failed pop or show check, then sends an Analytics event whose id depends on the key
     * and whose value is built from the reason; isPost takes precedence over isPop when choosing
     * the value prefix.
     */
    public static void logAdCheckFail(String key, String reason, boolean isPop, boolean isPost) {
        Logger.log("general_ad", (isPop ? "弹出条件检查 不通过 " : "展示条件检查 不通过 ") + key + ": " + reason);
        // E.g. reason "net" gives "post_adshow_fail_net" when isPost, otherwise "adpop_fail_net"
        // or "adshow_fail_net".
        String format = isPost ? String.format("post_adshow_fail_%s", reason) : String.format(isPop ? "adpop_fail_%s" : "adshow_fail_%s", reason);
        // Stays -1 for unknown keys, which then fall to the silent default below.
        int i = -1;
        switch (key) {
            case "lds_lock_screen_key":
                i = 10;
                break;
            case "unlock_key":
                i = 6;
                break;
            case "charge_pop_key":
                i = 8;
                break;
            case "timing_key":
                i = 2;
                break;
            case "post_trigger_key":
                i = 11;
                break;
            case "home_key":
                i = 0;
                break;
            case "invoke_web_key":
                i = 14;
                break;
            case "low_power_key":
                i = 3;
                break;
            case "exit_main_page_key":
                i = 7;
                break;
            case "wifi_key":
                i = 1;
                break;
            case "watch_app_enter_key":
                i = 12;
                break;
            case "watch_app_leave_key":
                i = 13;
                break;
            case "uninstall_key":
                i = 4;
                break;
            case "lock_screen_key":
                i = 9;
                break;
            case "install_key":
                i = 5;
                break;
        }
        // Codes 7 (exit_main_page_key) and 11 (post_trigger_key) have no case, so those keys are
        // only logged, not reported; 9 and 10 both go to "lockscreen_ad".
        switch (i) {
            case 0:
                Analytics.getInstance().onEvent("home_ad", format);
                return;
            case 1:
                Analytics.getInstance().onEvent("wifi_ad", format);
                return;
            case 2:
                Analytics.getInstance().onEvent("timing_ad", format);
                return;
            case 3:
                Analytics.getInstance().onEvent("low_battery_ad", format);
                return;
            case 4:
                Analytics.getInstance().onEvent("uninstall_ad", format);
                return;
            case 5:
                Analytics.getInstance().onEvent("install_ad", format);
                return;
            case 6:
                Analytics.getInstance().onEvent("unlock_ad", format);
                return;
            case 8:
                Analytics.getInstance().onEvent("charge_ad", format);
                return;
            case 9:
            case 10:
                Analytics.getInstance().onEvent("lockscreen_ad", format);
                return;
            case 12:
                Analytics.getInstance().onEvent("app_start_ad", format);
                return;
            case 13:
                Analytics.getInstance().onEvent("app_back_ad", format);
                return;
            case 14:
                Analytics.getInstance().onEvent("h5_ad", format);
                return;
            default:
                return;
        }
    }

    /**
     * Capacity adds 10% plus 5 slack: 10 elements gives 16, an empty call gives 5.
     */
    public static <E> ArrayList<E> newArrayList(E... elements) {
        ArrayList<E> arrayList = new ArrayList<>((elements.length * 110 / 100) + 5);
        Collections.addAll(arrayList, elements);
        return arrayList;
    }

    /**
     * Event id comes from toAdName and the value is "<position>_show_<source>" from AdUtils names,
     * so an unmapped key sends an empty id; the other report methods differ only in the middle
     * word.
     */
    public static void reportAdShow(String key, int position, int source) {
        Analytics.getInstance().onEvent(toAdName(key), String.format(Locale.getDefault(), "%s_show_%s", AdUtils.getAdPositionName(position), AdUtils.getAdSourceName(source)));
    }

    public static void reportCacheExpire(String key, int position, int source) {
        Analytics.getInstance().onEvent(toAdName(key), String.format(Locale.getDefault(), "%s_cache_expire_%s", AdUtils.getAdPositionName(position), AdUtils.getAdSourceName(source)));
    }

    public static void reportCacheSuccess(String key, int position, int source) {
        Analytics.getInstance().onEvent(toAdName(key), String.format(Locale.getDefault(), "%s_cache_suc_%s", AdUtils.getAdPositionName(position), AdUtils.getAdSourceName(source)));
    }

    public static void reportClick(String key, int position, int source) {
        Analytics.getInstance().onEvent(toAdName(key), String.format(Locale.getDefault(), "%s_click_%s", AdUtils.getAdPositionName(position), AdUtils.getAdSourceName(source)));
    }

    public static void reportEvent(String key, String event) {
        Analytics.getInstance().onEvent(toAdName(key), event);
    }

    /**
     * Here the error code follows the source: "<position>_<source>_fail_<code>".
     */
    public static void reportFail(String key, int position, int source, int errorCode) {
        Analytics.getInstance().onEvent(toAdName(key), String.format(Locale.getDefault(), "%s_%s_fail_%s", AdUtils.getAdPositionName(position), AdUtils.getAdSourceName(source), Integer.valueOf(errorCode)));
    }

    public static void reportTry(String key, int position, int source) {
        Analytics.getInstance().onEvent(toAdName(key), String.format(Locale.getDefault(), "%s_try_%s", AdUtils.getAdPositionName(position), AdUtils.getAdSourceName(source)));
    }

    /**
     * Uses the fixed suffix "webclose" in place of an error code.
     */
    public static void reportWebCloseFail(String key, int position, int source) {
        Analytics.getInstance().onEvent(toAdName(key), String.format(Locale.getDefault(), "%s_%s_fail_webclose", AdUtils.getAdPositionName(position), AdUtils.getAdSourceName(source)));
    }

    /**
     * Yields one BatterPowerDes per input line in the same order; lines with null or no points add
     * an empty one so indices stay aligned.
     */
    public static ArrayList<BatterPowerDes> toBatteryDesList(ArrayList<BatterPowerLine> lines) {
        ArrayList<BatterPowerDes> result = new ArrayList<>();
        for (BatterPowerLine batterPowerLine : lines) {
            BatterPowerDes batterPowerDes = new BatterPowerDes();
            ArrayList<BatterPowerPoint> points = batterPowerLine.points;
            if (points == null || points.isEmpty()) {
                result.add(batterPowerDes);
                continue;
            }
            // split the points into runs of consecutive points with the same segment
            ArrayList<ArrayList<BatterPowerPoint>> groups = new ArrayList<>();
            ArrayList<BatterPowerPoint> current = new ArrayList<>();
            for (BatterPowerPoint next : batterPowerLine.points) {
                if (current.isEmpty()) {
                    current.add(next);
                } else if (current.get(current.size() - 1).segment == next.segment) {
                    current.add(next);
                } else {
                    groups.add(current);
                    current = new ArrayList<>();
                    current.add(next);
                }
            }
            // Adds the last run, which the loop itself never closes.
            groups.add(current);
            // Only pairs inside one run are compared: previous is reset at each run's first point,
            // so a jump between segments counts as neither charge nor drain.
            BatterPowerPoint previous = null;
            for (ArrayList<BatterPowerPoint> group : groups) {
                for (int i = 0; i < group.size(); i++) {
                    // Every status-2 point adds to markCount, a run's first point included.
                    if (group.get(i).status == 2) {
                        batterPowerDes.markCount++;
                    }
                    if (i == 0) {
                        previous = group.get(0);
                    } else {
                        // Charge sums rises between two positive-status points and drain sums
                        // falls between two negative-status points; mixed-sign pairs add nothing.
                        // E.g. statuses 1,1,1 with power 40,45,43 add 5 to chargedPower and ignore
                        // the drop, and statuses -1,-1 with power 43,38 add 5 to consumedPower.
                        if (previous.status > 0 && group.get(i).status > 0) {
                            int diff = group.get(i).power - previous.power;
                            if (diff > 0) {
                                batterPowerDes.chargedPower = (int) (((float) batterPowerDes.chargedPower) + diff);
                            }
                        } else if (previous.status < 0 && group.get(i).status < 0) {
                            int diff = group.get(i).power - previous.power;
                            if (diff < 0) {
                                batterPowerDes.consumedPower = (int) (((float) batterPowerDes.consumedPower) + ((float) (-diff)));
                            }
                        }
                        previous = group.get(i);
                    }
                }
            }
            result.add(batterPowerDes);
        }
        return result;
    }

    /**
     * Null, empty and unknown keys map to ""; "post_trigger_key" is returned unchanged, and
     * "exit_main_page_key" is listed but also gives "".
     */
    public static String toAdName(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        switch (key) {
            case "home_key":
                return "home_ad";
            case "wifi_key":
                return "wifi_ad";
            case "timing_key":
                return "timing_ad";
            case "lds_lock_screen_key":
            case "lock_screen_key":
                return "lockscreen_ad";
            case "unlock_key":
                return "unlock_ad";
            case "low_power_key":
                return "low_battery_ad";
            case "post_trigger_key":
                return "post_trigger_key";
            case "install_key":
                return "install_ad";
            case "uninstall_key":
                return "uninstall_ad";
            case "charge_pop_key":
                return "charge_ad";
            case "watch_app_enter_key":
                return "app_start_ad";
            case "watch_app_leave_key":
                return "app_back_ad";
            case "invoke_web_key":
                return "h5_ad";
            case "exit_main_page_key":
            default:
                return "";
        }
    }
}
