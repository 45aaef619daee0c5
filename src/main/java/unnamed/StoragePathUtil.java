package unnamed;

import java.io.File;

/**
 * Where the app keeps its own files.
 */
public final class StoragePathUtil {
    private StoragePathUtil() {
    }

    public static File getRootDir() {
        // Null when the shared storage is not available; the internal files folder is used then.
        File dir = SystemUtils.app.getExternalFilesDir(null);
        if (dir == null) {
            dir = SystemUtils.app.getFilesDir();
        }
        // The result is ignored; the folder may still be missing if it could not be made.
        dir.mkdirs();
        return dir;
    }
}
