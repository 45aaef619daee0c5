package unnamed;

/**
 * An installation package (APK file) in the APK-clean list: its file's path.
 */
public class InstallPkgInfo {
    public String path;
}
