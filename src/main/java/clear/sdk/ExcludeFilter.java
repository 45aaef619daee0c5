package clear.sdk;

/**
 * Packages the engine never scans by rule: this app itself.
 */
public class ExcludeFilter {
    public final String ownPackage;

    public ExcludeFilter(String ownPackage) {
        this.ownPackage = ownPackage;
    }

    public boolean isExcluded(String packageName) {
        // ownPackage must not be null. A null packageName is never excluded.
        return ownPackage.equals(packageName);
    }
}
