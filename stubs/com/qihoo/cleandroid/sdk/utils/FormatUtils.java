// Stand-in for the 360 cleaning engine's FormatUtils: sizes in bytes as short text.
package com.qihoo.cleandroid.sdk.utils;

import java.util.Locale;

/**
 * Formats byte counts for display: "0B", "512B", "1.5KB", "12.3MB", "1.02GB".
 */
public class FormatUtils {

    /** The size as number and unit together, e.g. "12.3MB". */
    public static String formatTrashSize(long size) {
        String[] parts = getFormatSizeSource(size);
        return parts[0] + parts[1];
    }

    /** The size split into { number, unit }, e.g. { "12.3", "MB" }. */
    public static String[] getFormatSizeSource(long size) {
        if (size < 1024) {
            return new String[]{String.valueOf(Math.max(size, 0)), "B"};
        }
        double value = size / 1024.0;
        String unit = "KB";
        if (value >= 1024) {
            value /= 1024;
            unit = "MB";
        }
        if (value >= 1024) {
            value /= 1024;
            unit = "GB";
        }
        String number = value >= 100 ? String.format(Locale.US, "%.0f", value)
                : value >= 10 ? String.format(Locale.US, "%.1f", value)
                : String.format(Locale.US, "%.2f", value);
        return new String[]{number, unit};
    }
}
