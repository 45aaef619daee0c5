// Stand-in for ByteDance's download library (Pangle CN): reads loosely typed extras.
package com.ss.android.downloadlib.utils;

/** A Boolean, or a string "true"/"false", else the default. */
public class TypeUtils {
    public static boolean toBoolean(Object value, boolean def) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return def;
    }
}
