package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the requests waiting for the same key, so one answer goes to them all.
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    /**
     * Only the map is concurrent; the lists it holds get no locking from it.
     */
    public final Map<String, List<Request>> pendingRequests = new ConcurrentHashMap<>();

    public static RequestManager getInstance() {
        return INSTANCE;
    }
}
