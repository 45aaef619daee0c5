package unnamed;

/**
 * Tells a tap that follows the previous one too closely (within 500 ms).
 */
public final class ClickUtil {
    public static long lastClickTime;

    private ClickUtil() {
    }

    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // Only an accepted tap moves lastClickTime. With taps at 0, 300 and 600 ms, the second is
        // rejected and the third is accepted. A clock set back is never fast.
        if (now - lastClickTime >= 0 && now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
