// Stand-in for the 360 cleaning engine's OpLog: its operation log, written to the app's log.
package com.qihoo.cleandroid.sdk.utils;

import unnamed.Logger;

/**
 * The engine's operation log; entries go to the app's Logger under their tag.
 */
public class OpLog {

    public static void log(int level, String category, String msg, String tag) {
        Logger.debug(tag, category, msg);
    }
}
