package unnamed;

import android.util.Log;

public class LottieLog {

    public static LogHandler logger = new LogSink();

    /**
     * Debug messages are dropped.
     */
    public static void debug(String msg) {
    }

    // 同一条消息只输出一次
    public static void warn(String msg) {
        if (!LogSink.loggedMessages.contains(msg)) {
            Log.w("LOTTIE", msg, null);
            LogSink.loggedMessages.add(msg);
        }
    }

    /**
     * Follows the same once-per-message rule, logged at warning level with the throwable.
     */
    public static void error(String msg, Throwable e) {
        if (!LogSink.loggedMessages.contains(msg)) {
            Log.w("LOTTIE", msg, e);
            LogSink.loggedMessages.add(msg);
        }
    }
}
