package unnamed;

/**
 * When the game box was first used (0 = never).
 */
public final class AppTimeUtils {
    private AppTimeUtils() {
    }

    public static long getPreviousAppTime() {
        // 0 when the key was never stored, which means never used.
        return GameLauncher.getLong("cmgamesdk_apptime_previous", 0L);
    }
}
