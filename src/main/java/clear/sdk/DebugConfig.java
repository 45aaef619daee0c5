package clear.sdk;

/**
 * Whether the engine's workers time their steps and log it.
 */
public class DebugConfig {
    /**
     * Off by default, so the workers neither time their steps nor log them unless it is set.
     */
    public static boolean enabled = false;
}
