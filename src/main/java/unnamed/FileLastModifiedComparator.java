package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last modification time, newest first.
 */
public final class FileLastModifiedComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        long lastModified = ((File) second).lastModified() - ((File) first).lastModified();
        // Maps the difference to its sign instead of casting to int, which could overflow.
        return lastModified == 0 ? 0 : lastModified < 0 ? -1 : 1;
    }
}
