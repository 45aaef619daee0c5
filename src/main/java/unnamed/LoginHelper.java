package unnamed;

import android.content.Context;

/**
 * The game box's host settings and listener slots: app context, app id, screen-on flag, and the
 * host's game and ad listeners.
 */
public final class LoginHelper {
    /**
     * The screen is kept on unless the host turns this off.
     */
    public static boolean keepScreenOn = true;
    public static GameListener gameListener;
    public static GameListListener gameListListener;
    public static GameAdListener gameAdListener;
    /** Tasks waiting for a login, dropped by their screens when those close. */
    public static final java.util.List<PendingTask> pendingTasks = new java.util.concurrent.CopyOnWriteArrayList<>();

    private LoginHelper() {
    }

    public static Context getContext() {
        return SystemUtils.app;
    }

    public static String getAppId() {
        // Gives "" until the SDK config is set.
        return CmGameSdk.config == null ? "" : CmGameSdk.config.appId;
    }

    public static void registerAdListener(GameAdListener listener) {
        // Only one ad listener is kept, and a new one replaces the last.
        gameAdListener = listener;
    }

    public static void removeTask(PendingTask task) {
        // pendingTasks is copy-on-write, so a removal here does not disturb another thread going
        // through the list.
        pendingTasks.remove(task);
    }
}
