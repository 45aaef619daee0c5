package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * File helpers of the plug-in loading.
 */
public final class FileUtils {

    /** Where the red-envelope tasks' app packages are downloaded to (made when missing). */
    public static File getDownloadDir() {
        File dir = new File(SystemUtils.app.getExternalFilesDir(null), "lucky_money");
        // The result of mkdirs is not checked. The directory is returned either way.
        dir.mkdirs();
        return dir;
    }
    private FileUtils() {
    }

    public static String joinPath(String dir, String name) {
        // Uses the platform separator, e.g. ("a", "b.apk") gives "a/b.apk".
        return new File(dir, name).getPath();
    }

    public static String readText(String path) throws IOException {
        // The stream is closed even when reading throws.
        try (InputStream in = new FileInputStream(path)) {
            return SystemUtils.readStream(in);
        }
    }

    /** The key's text; a missing key is an error. */
    public static String getString(JSONObject json, String key) throws JSONException {
        return json.getString(key);
    }

    public static void closeQuietly(Closeable closeable) {
        // Accepts null. A failing close is swallowed, so callers can use this in finally blocks.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
        }
    }
}
