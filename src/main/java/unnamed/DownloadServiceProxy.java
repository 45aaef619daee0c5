package unnamed;

import android.util.SparseArray;

/**
 * Finds the handler that runs a download, by download id.
 */
public class DownloadServiceProxy {
    private static final DownloadServiceProxy INSTANCE = new DownloadServiceProxy();

    public final SparseArray<DownloadServiceHandler> handlers = new SparseArray<>();

    public static DownloadServiceProxy getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when no handler is registered for the id. It is synchronized because
     * SparseArray is not thread-safe.
     */
    public synchronized DownloadServiceHandler getHandler(int id) {
        return handlers.get(id);
    }
}
