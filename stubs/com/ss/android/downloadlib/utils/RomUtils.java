// Stand-in for ByteDance's download library (Pangle CN): reads the phone's ROM version.
package com.ss.android.downloadlib.utils;

/** romVersion is MIUI's version name (for example "V11"), or "" on other ROMs. */
public class RomUtils {
    public static String romVersion;

    public static void ensureRomInfo() {
        if (romVersion != null) {
            return;
        }
        String version = "";
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            if (value != null) {
                version = (String) value;
            }
        } catch (Exception ignored) {
        }
        romVersion = version;
    }
}
