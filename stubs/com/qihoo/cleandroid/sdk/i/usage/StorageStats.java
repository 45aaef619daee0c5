// Stand-in for the 360 cleaning engine's StorageStats: one app's storage use on one day.
package com.qihoo.cleandroid.sdk.i.usage;

/**
 * Bytes an app uses (code, data, cache, and what it keeps on shared storage) on statsDate.
 */
public class StorageStats {
    public String packageName;
    public long appSize;
    public long dataSize;
    public long cacheSize;
    public long customCacheSize;
    public long customDataSize;
    public long statsDate;
}
