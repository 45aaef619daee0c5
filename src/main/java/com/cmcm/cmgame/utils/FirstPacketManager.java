package com.cmcm.cmgame.utils;

import android.app.Activity;

import unnamed.GameLauncher;
import unnamed.Logger;

/**
 * First-package mode (games shipped with their first package): on only when the remote "fpack"
 * switch and the user's switch are both on.
 */
public final class FirstPacketManager {
    private FirstPacketManager() {
    }

    public static boolean isEnabled() {
        // Both switches default to off; the local one is read only when the remote one is on.
        return GameLauncher.getConfig("", "fpack", false, boolean.class)
                && GameLauncher.getBoolean("sp_sdk_first_package_switch", false);
    }

    public static void logMode(Activity activity) {
        Logger.info("gamesdk_fpack", "first package mode: " + isEnabled());
    }
}
