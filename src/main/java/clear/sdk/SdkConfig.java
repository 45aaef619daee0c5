package clear.sdk;

/**
 * How the engine clears system caches: through the hidden PackageManager call (only where the
 * system allows it, which it does not for normal apps).
 */
public class SdkConfig {
    /**
     * Off by default, so the hidden call is used only when this is set.
     */
    public static boolean useReflection = false;
}
