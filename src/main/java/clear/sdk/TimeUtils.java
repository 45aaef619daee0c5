package clear.sdk;

/**
 * The engine's clock.
 */
public class TimeUtils {

    public static long now() {
        // Wall-clock milliseconds, which jump when the device clock is changed.
        return System.currentTimeMillis();
    }
}
