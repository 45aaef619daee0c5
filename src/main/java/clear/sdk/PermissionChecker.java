package clear.sdk;

import android.Manifest;
import android.content.pm.PackageManager;

/**
 * Whether this device lets the engine clean apps' caches on shared storage: the storage
 * permission is granted.
 */
public class PermissionChecker {

    public boolean hasPermission() {
        // This is false before ContextHolder.init, so no clean runs without a context.
        return ContextHolder.isReady() && ContextHolder.get().appContext.checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
