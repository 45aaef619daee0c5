/*
 * Measures elapsed time on SystemClock.elapsedRealtimeNanos, which needs API 17, and converts
 * nanoseconds to fractional milliseconds.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.SystemClock;

public final class TimeUtils {

    /**
     * Factor 1e-6. For example, 2,500,000 ns elapsed gives 2.5 ms.
     */
    public static final double NANOS_TO_MILLIS = 1 / Math.pow(10, 6);

    public static double elapsedMillis(long nanosStart) {
        return (TimeUtils.elapsedRealtimeNanos() - nanosStart) * NANOS_TO_MILLIS;
    }

    @TargetApi(17)
    public static long elapsedRealtimeNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
