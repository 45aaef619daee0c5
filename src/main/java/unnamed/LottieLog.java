/*
 * Deduplicating Lottie log helper: warn and error write each distinct message to logcat only once
 * under the tag LOTTIE, and debug discards its message.
 */
package unnamed;

import android.util.Log;

import com.airbnb.lottie.LottieLogger;
import com.airbnb.lottie.utils.LogcatLogger;

import java.util.HashSet;
import java.util.Set;

public class LottieLog {

    public static LottieLogger logger = new LogcatLogger();

    /** The messages already written; LogcatLogger keeps its own set private. */
    public static final Set<String> loggedMessages = new HashSet<>();

    public static void debug(String msg) {
    }

    // 同一条消息只输出一次
    public static void warn(String msg) {
        if (!loggedMessages.contains(msg)) {
            Log.w("LOTTIE", msg, null);
            loggedMessages.add(msg);
        }
    }

    /**
     * Also logs at warning level, here with the throwable. It shares the set with warn, so a
     * message already warned is not logged again here.
     */
    public static void error(String msg, Throwable e) {
        if (!loggedMessages.contains(msg)) {
            Log.w("LOTTIE", msg, e);
            loggedMessages.add(msg);
        }
    }
}
