package unnamed;

import android.text.TextUtils;

/**
 * A downloaded APK waiting to be installed, with how often its install was requested; entries
 * are the same when their file paths are.
 */
public class InstallEntry {
    public String filePath;
    public int requestCount;

    @Override
    public boolean equals(Object o) {
        // requestCount takes no part, so a set holds one entry per path.
        return o instanceof InstallEntry && TextUtils.equals(filePath, ((InstallEntry) o).filePath);
    }

    @Override
    public int hashCode() {
        // Follows equals: the same path gives the same hash, and a null path gives 0.
        return filePath == null ? 0 : filePath.hashCode();
    }
}
