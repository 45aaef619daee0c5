package unnamed;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The cleaning engine's threads: a background executor for scans and cleans, and the main
 * thread's handler their results are posted to.
 */
public class TaskDispatcher {
    private static final TaskDispatcher INSTANCE = new TaskDispatcher();

    /**
     * A cached pool starts a new thread whenever no idle one is free, so concurrent scans and
     * cleans have no upper bound.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final Handler mainHandler = MainHandler.handler;

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }
}
