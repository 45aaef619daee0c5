package unnamed;

import android.util.Log;

import java.util.Arrays;

/**
 * The app's log: every level goes to logcat under the caller's tag.
 */
public final class Logger {

    public enum LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }

    /** The one logger, for callers that reach it as Logger.instance. */
    public static final Logger instance = new Logger();

    private Logger() {
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into "null", so a null message is never handed to
        // Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(LogLevel level, String tag, String msg, Throwable th) {
        // A non-null throwable adds its stack trace on a new line after the message.
        Log.println(priority(level), tag, String.valueOf(msg) + (th == null ? "" : "\n" + Log.getStackTraceString(th)));
    }

    public static void log(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void debug(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void info(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void warn(String tag, Object... parts) {
        Log.w(tag, join(parts));
    }

    public static void error(String tag, Object... parts) {
        // A lone Throwable is logged with its stack trace rather than its toString.
        if (parts.length == 1 && parts[0] instanceof Throwable) {
            Log.e(tag, "", (Throwable) parts[0]);
        } else {
            Log.e(tag, join(parts));
        }
    }

    public static void logException(String tag, Throwable th) {
        Log.e(tag, "", th);
    }

    public static void exception(String tag, String msg, Throwable th) {
        Log.e(tag, String.valueOf(msg), th);
    }

    private static String join(Object[] parts) {
        // A null array, as from error(tag, (Object[]) null), logs "null".
        if (parts == null) {
            return "null";
        }
        if (parts.length == 1) {
            // A single part is printed as it is, with no trailing space.
            return String.valueOf(parts[0]);
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // Nested arrays print their elements, so ("a", new Object[]{1, 2}) gives "a [1, 2]".
            sb.append(part instanceof Object[] ? Arrays.toString((Object[]) part) : String.valueOf(part)).append(' ');
        }
        return sb.toString().trim();
    }

    private static int priority(LogLevel level) {
        // This needs LogLevel to keep the order of Log's constants 2..6. For example WARN, ordinal
        // 3, gives 2 + 3 = 5.
        return level == null ? Log.DEBUG : Log.VERBOSE + level.ordinal();
    }
}
