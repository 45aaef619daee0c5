package unnamed;

import com.superpower.good.R;

/**
 * Whether the app offers its live wallpaper on the first run, and the wallpaper's picture and
 * preview.
 */
public class WallpaperConfig {
    /**
     * Built lazily under the class lock, so the resource is read once.
     */
    private static WallpaperConfig instance;

    public boolean enabled;

    private WallpaperConfig() {
        // Read from resources at build time; public, so it can be changed afterwards.
        enabled = SystemUtils.app.getResources().getBoolean(R.bool.live_wallpaper_enabled);
    }

    public static synchronized WallpaperConfig getInstance() {
        if (instance == null) {
            instance = new WallpaperConfig();
        }
        return instance;
    }

    public static int getWallpaperResId() {
        return R.drawable.live_wallpaper;
    }

    public static int getPreviewResId() {
        return R.drawable.live_wallpaper_preview;
    }

    /** Notes a keep-alive event in the event log, e.g. "restart" when the system restarted a service. */
    public static void record(String action) {
        // Every keep-alive action goes under the "watchdog" category, with the action as its
        // label.
        Analytics.getInstance().onEvent("watchdog", action);
    }

    /** Notes an event of the given category in the event log, e.g. ("permission", "request_permission_start"). */
    public static void logEvent(String category, String label) {
        Analytics.getInstance().onEvent(category, label);
    }

    /** Notes in the event log that the user granted a permission, e.g. "notification". */
    public static void onPermissionGranted(String permission) {
        // The label becomes e.g. "notification_granted".
        Analytics.getInstance().onEvent("permission", permission + "_granted");
    }
}
