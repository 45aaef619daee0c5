/*
 * Orders File objects by lastModified, oldest first.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * 按文件最后修改时间升序排列
 */
public final class LastModifiedComparator implements Comparator {
    public LastModifiedComparator(FileLastModifiedComparator owner) {
    }

    @Override
    public int compare(Object first, Object second) {
        long lastModified = ((File) first).lastModified();
        long otherLastModified = ((File) second).lastModified();
        // Uses an explicit three-way test and no subtraction of longs, so large gaps cannot
        // overflow. Example: 100 vs 200 gives -1. Arguments that are not File objects throw
        // ClassCastException.
        return lastModified < otherLastModified ? -1 : (lastModified == otherLastModified ? 0 : 1);
    }
}
