package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ids of the downloads an engine runs.
 */
public class DownloadTaskCache {
    /**
     * A concurrent set, so several threads can add, remove and test ids without locking. Nulls are
     * rejected.
     */
    public final Set<Integer> ids = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());

    public boolean contains(int id) {
        return ids.contains(id);
    }

    public void remove(int id) {
        ids.remove(id);
    }
}
