package unnamed;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.talrobex.function.watchdog.wallpaper.CWallpaperService;

/**
 * Checks whether the app's live wallpaper is the current wallpaper, and opens the system's
 * wallpaper screens.
 */
public final class WallpaperUtil {
    private WallpaperUtil() {
    }

    /** Reports an event of a download ad's page (the ad's id goes to the log). */
    public static void sendEvent(String event, long adId) {
        Logger.debug("download_ad", event, adId);
        // Only the event name reaches analytics; the ad id goes to the log alone.
        Analytics.getInstance().onEvent("download_ad", event);
    }

    /** Reports an event of a download ad's prompt with its extras (to the log). */
    public static void report(String event, org.json.JSONObject extra) {
        Logger.debug("download_ad", event, extra);
        // The extras reach the log only.
        Analytics.getInstance().onEvent("download_ad", event);
    }

    /**
     * Where the wallpaper service can't be asked (no service, or a WallpaperManager that fails to
     * load), the live wallpaper counts as not set.
     */
    public static boolean isLiveWallpaperSet(Context context) {
        try {
            // getWallpaperInfo is null for a static wallpaper, which counts as not set.
            WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
            // Package and service class must both match, so another live wallpaper of this package
            // does not count.
            return info != null && context.getPackageName().equals(info.getPackageName())
                    && CWallpaperService.class.getName().equals(info.getServiceName());
        } catch (Exception | LinkageError e) {
            Logger.logException("wallpaper", e);
            return false;
        }
    }

    /** Whether the app's live wallpaper is the current wallpaper. */
    public static boolean isLiveWallpaper() {
        return isLiveWallpaperSet(SystemUtils.app);
    }

    /**
     * Whether the special permissions of the one-key permission screen (usage access, changing
     * system settings, drawing over other apps) are all granted.
     */
    public static boolean allPermissionsGranted() {
        Context context = SystemUtils.app;
        if (!SystemUtils.hasUsageStatsPermission(context)) {
            return false;
        }
        // canWrite and canDrawOverlays exist from M (API 23) on; below it only usage access is
        // checked.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || (Settings.System.canWrite(context) && Settings.canDrawOverlays(context));
    }

    /** Starts the screen; false when no screen takes the intent or it is refused. */
    public static boolean startActivitySafely(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.logException("wallpaper", e);
            return false;
        }
    }
}
