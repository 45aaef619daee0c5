package clear.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The engine's data files in the files folder (lists the cloud sends).
 */
public class FileStore {

    /** The file opened for reading, or null when it is missing. */
    public static InputStream open(Context context, String name) {
        try {
            // The caller must close the stream. Any open failure, not only a missing file, gives
            // null.
            return new FileInputStream(new File(context.getFilesDir(), name));
        } catch (Exception e) {
            return null;
        }
    }
}
