package unnamed;

/**
 * An installation package (APK file) in the APK-clean list: its file's path, its size, and
 * whether it is ticked for deleting.
 */
public class InstallPkgInfo {
    public String path;
    public long size;
    /**
     * Starts false, so a new entry is not ticked.
     */
    public boolean selected;
}
