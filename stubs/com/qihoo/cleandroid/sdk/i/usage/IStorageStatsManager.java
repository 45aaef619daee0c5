// Stand-in for the 360 cleaning engine's IStorageStatsManager: apps' storage use over a time span.
package com.qihoo.cleandroid.sdk.i.usage;

import java.util.List;

/**
 * Storage use of one app (by package name) between start and end (milliseconds).
 */
public interface IStorageStatsManager {
    List<StorageStats> queryApp(String packageName, long start, long end);
}
