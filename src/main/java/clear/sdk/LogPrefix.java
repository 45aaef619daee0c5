package clear.sdk;

/**
 * The head of every event record the engine writes (EventLogger).
 */
public class LogPrefix {
    /**
     * This matches the "cl" tag that BaseCleaner and PermissionHelper pass to OpLog.
     */
    public static final String value = "cl";
}
