package unnamed;

/**
 * The user's push switches.
 */
public final class PushSettings {
    private PushSettings() {
    }

    /** Whether the rubbish (junk reminder) push is on; on until the user turns it off. */
    public static boolean isRubbishPushOpen() {
        // The key must match the one the switch's setter writes.
        return PreferenceHelper.getBoolean("is_open_rubbish_push_switch", true);
    }
}
