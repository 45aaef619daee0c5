package unnamed;

/**
 * Whether the game box's init has been started in this process.
 */
public final class GameSdkInit {
    public static boolean initialized;

    private GameSdkInit() {
    }
}
