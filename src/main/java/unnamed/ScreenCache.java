package unnamed;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
public final class ScreenCache {
    private ScreenCache() {
    }

    public static int getWidth(Context context) {
        // Read from the resources on every call, so the values follow configuration changes.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
