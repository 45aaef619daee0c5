// Stand-in for the 360 cleaning engine's TrashClearUtils: category codes and totals over a scan.
package com.qihoo.cleandroid.sdk.i.trashclear;

import java.util.List;

/**
 * The engine's junk category codes and clear types, and totals over a list of categories.
 */
public class TrashClearUtils {
    /** Running apps (memory). */
    public static final int CATE_PROCESS = 31;
    /** Apps' cache folders (Android/data/PKG/cache). */
    public static final int CATE_APP_CACHE = 32;
    /** Folders of apps that are no longer installed. */
    public static final int CATE_UNINSTALLED = 33;
    /** Installation packages (.apk). */
    public static final int CATE_APK = 34;
    /** Files over 10 MB. */
    public static final int CATE_BIGFILE = 35;
    /** System cache of installed apps. */
    public static final int CATE_SYSTEM = 36;
    /** Ad plugin folders. */
    public static final int CATE_ADPLUGIN = 323;

    /** The item is a file or folder to delete. */
    public static final int CLEAR_DELETE = 1;
    /** The item is a running app to stop. */
    public static final int CLEAR_KILL = 2;

    /** Totals of all categories, after bringing each category's own totals up to date. */
    public static ResultInfo getResultInfo(List<TrashCategory> categories) {
        ResultInfo info = new ResultInfo();
        if (categories == null) {
            return info;
        }
        for (TrashCategory category : categories) {
            category.refresh();
            info.size += category.size;
            info.count += category.count;
            info.selectedSize += category.selectedSize;
            info.selectedCount += category.selectedCount;
        }
        return info;
    }
}
