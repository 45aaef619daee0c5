package unnamed;

import android.content.pm.ShortcutManager;
import android.os.Build;

/**
 * The one-key boost shortcut on the home screen.
 */
public final class OneKeyUtils {

    private OneKeyUtils() {
    }

    /** Whether the app has a shortcut pinned on the home screen (known from Android 8.0 on). */
    public static boolean isShortcutAdded() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        ShortcutManager manager = SystemUtils.app.getSystemService(ShortcutManager.class);
        // The pinned list holds only this app's shortcuts; a null manager counts as none.
        return manager != null && !manager.getPinnedShortcuts().isEmpty();
    }
}
