package unnamed;

import android.text.TextUtils;

/**
 * The name of the process the code runs in, kept once found.
 */
public final class ProcessHelper {
    /**
     * Null until init runs; nothing here sets it earlier.
     */
    public static String processName;

    private ProcessHelper() {
    }

    /** Keeps the given name; an empty one is read from the system. */
    public static void init(String name) {
        processName = TextUtils.isEmpty(name) ? ChannelUtil.getCurrentProcessName() : name;
    }
}
