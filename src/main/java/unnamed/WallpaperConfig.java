package unnamed;

import com.superpower.good.R;

/**
 * Whether the app offers its live wallpaper on the first run, and the wallpaper's picture and
 * preview.
 */
public class WallpaperConfig {
    private static WallpaperConfig instance;

    public boolean enabled;

    private WallpaperConfig() {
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
}
