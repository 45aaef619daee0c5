package clear.sdk;

import unnamed.PreferenceHelper;

/**
 * Switches that turn a recorder of the engine off (kept in preferences as clear_flag_NAME).
 */
public class Flags {

    public static boolean isMarked(String name) {
        // A switch that was never set reads as false, so every recorder is on by default.
        return PreferenceHelper.getBoolean("clear_flag_" + name, false);
    }
}
