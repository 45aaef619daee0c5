package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The tasks (by key) that were done and whose red envelope is still to be received.
 */
public class RedEnvelopeCache {
    private static final RedEnvelopeCache instance = new RedEnvelopeCache();
    /**
     * A concurrent set, so threads add, check and remove without locking; a key added twice is
     * kept once.
     */
    private final Set<String> keys = ConcurrentHashMap.newKeySet();

    public static RedEnvelopeCache getInstance() {
        return instance;
    }

    public void put(String key) {
        keys.add(key);
    }

    public boolean contains(String key) {
        return keys.contains(key);
    }

    public void remove(String key) {
        keys.remove(key);
    }
}
