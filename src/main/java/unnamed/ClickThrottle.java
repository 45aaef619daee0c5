package unnamed;

/**
 * Tells a click that follows the last one within 600 ms, so a double tap acts once.
 */
public class ClickThrottle {
    public static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = Math.abs(now - lastClickTime) < 600L;
        lastClickTime = now;
        return fast;
    }
}
