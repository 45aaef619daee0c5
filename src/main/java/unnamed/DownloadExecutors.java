package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The threads downloads run on: at most three at a time, the others wait in the queue.
 */
public final class DownloadExecutors {
    /**
     * Core size equals max size, so the unbounded queue holds every extra task and never adds
     * threads. The 30 s keep-alive applies only to threads above core.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(3, 3, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    private DownloadExecutors() {
    }

    public static ExecutorService getExecutorService() {
        return EXECUTOR;
    }
}
