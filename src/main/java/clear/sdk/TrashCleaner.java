package clear.sdk;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import unnamed.SystemUtils;

/**
 * Deletes the cache folders (ROOT/Android/data/PKG/cache) of the given apps on every storage
 * root; never this app's own.
 */
public class TrashCleaner {

    public static void cleanMarked(PermissionChecker checker, Context context, ArrayList<String> packages) {
        // Without the storage permission nothing is deleted.
        if (!checker.hasPermission()) return;
        for (String root : new AppDirFinder(context).findAppDirs()) {
            for (String pkg : packages) {
                // Skips names that are empty or could leave Android/data (a slash, or a leading
                // dot as in ".."). Also skips this app's own package.
                if (pkg == null || pkg.isEmpty() || pkg.contains("/") || pkg.startsWith(".")
                        || pkg.equals(context.getPackageName())) continue;
                SystemUtils.deleteFile(new File(root, "Android/data/" + pkg + "/cache"));
            }
        }
    }
}
