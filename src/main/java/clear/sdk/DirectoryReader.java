package clear.sdk;

import com.qihoo.cleandroid.sdk.i.JniFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists a folder's entries, as the engine's native lister did: at most max entries, null when the
 * path is no readable folder.
 */
public class DirectoryReader {

    public static List<JniFileInfo> listDir(String path, int max) {
        return listDir(path, max, new long[1]);
    }

    /** totalLength[0] gets the summed length of the listed files. */
    public static List<JniFileInfo> listDir(String path, int max, long[] totalLength) {
        File[] files = new File(path).listFiles();
        // listFiles gives null for a missing or unreadable folder and for a plain file.
        if (files == null) return null;
        List<JniFileInfo> list = new ArrayList<>();
        for (File file : files) {
            // At most max entries are kept. With max 0 or less the list is empty but not null.
            if (list.size() >= max) break;
            JniFileInfo info = new JniFileInfo(file);
            // The total is added to, not reset, so a running sum the caller passes in carries
            // over.
            totalLength[0] += info.mLength;
            list.add(info);
        }
        return list;
    }
}
