package unnamed;

import android.system.Os;
import android.system.OsConstants;

/**
 * 进程时间片的工具
 */
public class ProcessTimeUtil {
    public static long msPerTick = -1L;

    public static class TickDuration {
        public static long clockTicksPerSecond = -1L;

        /**
         * Gets the number of milliseconds per clock tick, assuming 100 ticks per second
         * when the system value is not available.
         *
         * @return the number of milliseconds per tick
         */
        public static long getMillisPerTick() {
            if (msPerTick == -1) {
                long ticksPerSecond = clockTicksPerSecond;
                if (ticksPerSecond <= 0L) {
                    long sysconf = Os.sysconf(OsConstants._SC_CLK_TCK);
                    // Falls back to 100 ticks per second when sysconf gives no positive value,
                    // which yields 10 ms per tick.
                    ticksPerSecond = sysconf <= 0L ? 100L : sysconf;
                    clockTicksPerSecond = ticksPerSecond;
                }
                // Integer division truncates. For example, 300 ticks per second gives 3 ms, not
                // 3.33 ms.
                msPerTick = 1000L / ticksPerSecond;
            }
            return msPerTick;
        }
    }
}
