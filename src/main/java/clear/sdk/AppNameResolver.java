package clear.sdk;

import android.content.pm.PackageManager;

/**
 * An installed app's label by its package name.
 */
public class AppNameResolver {

    /** The label, or "" when the app is not installed. */
    public static String resolve(String packageName, PackageManager packageManager) {
        // Any failure, a missing package included, yields the empty label instead of an exception.
        try {
            return String.valueOf(packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)));
        } catch (Exception e) {
            return "";
        }
    }
}
