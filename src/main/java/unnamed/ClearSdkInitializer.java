package unnamed;

import clear.sdk.ContextHolder;

/**
 * Readies the cleaning engine before a scan: its workers get the application context.
 */
public class ClearSdkInitializer {

    public static void init() {
        // Takes the application context so no activity is kept.
        ContextHolder.init(SystemUtils.app);
    }
}
