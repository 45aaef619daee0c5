package unnamed;

import android.os.Build;
import android.provider.Settings;

/**
 * The permissions the one-key permission screen asks for: usage access, changing system
 * settings and drawing over other apps.
 */
public final class OneKeyPermissionUtils {

    private OneKeyPermissionUtils() {
    }

    public static boolean isAllGranted() {
        if (!SystemUtils.hasUsageStatsPermission(SystemUtils.app)) {
            return false;
        }
        // Before Android 6.0 the other two are granted at install, so usage access alone decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.System.canWrite(SystemUtils.app) && Settings.canDrawOverlays(SystemUtils.app);
    }
}
