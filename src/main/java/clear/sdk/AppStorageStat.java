package clear.sdk;

/**
 * One app's storage use on one day, as AppStorageStats records it.
 */
public class AppStorageStat {
    public String tag;
    public String packageName;
    public long appSize;
    public long dataSize;
    public long cacheSize;
    public long customSize;
    public long otherSize;
    public long statsDate;
    public String timeKey;
}
