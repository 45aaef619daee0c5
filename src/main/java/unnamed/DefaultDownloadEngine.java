/*
 * Singleton download engine that tracks download ids in a static DownloadTaskCache. isDownloadable
 * answers true only for a cached id whose DownloadInfo exists and whose status passes
 * DownloadStatusUtils.isActiveStatus; an id that fails the status check is evicted.
 * removeUnstartedTask takes back one queued, not yet running future from the shared download
 * executor.
 */
package unnamed;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class DefaultDownloadEngine extends BaseDownloadEngine {

    /**
     * Replaced with a new empty cache by every constructor call.
     */
    public static DownloadTaskCache downloadCache = null;

    private static DefaultDownloadEngine instance;

    /** The engine the app's downloads are recorded in. */
    public static synchronized DefaultDownloadEngine getInstance(Context context) {
        if (instance == null) {
            instance = new DefaultDownloadEngine();
        }
        return instance;
    }

    public DefaultDownloadEngine() {
        downloadCache = new DownloadTaskCache();
    }

    @Override
    public boolean isDownloadable(int downloadId) {
        if (downloadCache == null) {
            return false;
        }

        if (!downloadCache.contains(downloadId)) {
            return false;
        }

        final DownloadInfo downloadInfo = getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return false;
        }

        // Tests the value from G(). An inactive id is removed, so later calls return false at the
        // contains check.
        if (DownloadStatusUtils.isActiveStatus(downloadInfo.G())) {
            return true;
        } else {
            if (downloadCache != null) {
                downloadCache.remove(downloadId);
            }
            return false;
        }
    }

    /**
     * Removes from the executor queue the first future, in list order, that is still queued, drops
     * it from futures as well, and returns it. Returns null when nothing qualifies or when an
     * error is caught.
     */
    public static Runnable removeUnstartedTask(List<Future> futures) {
        if (futures == null || futures.isEmpty()) {
            return null;
        }
        try {

            final ExecutorService es = DownloadExecutors.getExecutorService();
            if (!(es instanceof ThreadPoolExecutor) ||
                    ((ThreadPoolExecutor) es).getQueue() == null ||
                    ((ThreadPoolExecutor) es).getQueue().isEmpty()) {
                return null;
            }

            // 从线程池队列中移除第一个尚未开始执行的任务
            Runnable unstartedRunnable = null;
            final Queue queue = ((ThreadPoolExecutor) es).getQueue();
            for (Future future : futures) {
                if (future instanceof Runnable && queue.remove(future)) {
                    unstartedRunnable = (Runnable) future;
                    break;
                }
            }

            if (unstartedRunnable != null) {
                futures.remove(unstartedRunnable);
                return unstartedRunnable;
            }

        } catch (Throwable e) {
            DownloadLogger.log("DefaultDownloadEngine", "getUnstartedTask() error: " + e.toString());
        }
        return null;
    }
}
