package unnamed;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

import com.talrobex.function.watchdog.wallpaper.CWallpaperService;

/**
 * Checks whether the app's live wallpaper is the current wallpaper, and opens the system's
 * wallpaper screens.
 */
public final class WallpaperUtil {
    private WallpaperUtil() {
    }

    /**
     * Where the wallpaper service can't be asked (no service, or a WallpaperManager that fails to
     * load), the live wallpaper counts as not set.
     */
    public static boolean isLiveWallpaperSet(Context context) {
        try {
            WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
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
