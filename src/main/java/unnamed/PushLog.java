package unnamed;

/**
 * Log lines of the OPPO (HeyTap MCS) push client, each kind with its own switch; AdUtils.init
 * turns them on in debug builds.
 */
public final class PushLog {
    private static final String TAG = "mcs_push";

    public static boolean infoEnabled;
    public static boolean debugEnabled;
    public static boolean errorEnabled;

    private PushLog() {
    }

    /**
     * Each level logs only when its own switch is on; all start off.
     */
    public static void d(String msg) {
        if (debugEnabled) {
            Logger.debug(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (errorEnabled) {
            Logger.error(TAG, msg);
        }
    }
}
