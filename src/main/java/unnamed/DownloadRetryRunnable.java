/*
 * Retries one download by id. run looks up that id's handler through DownloadServiceProxy, calls
 * retry only when a handler exists, and prints any exception rather than rethrowing it.
 */
package unnamed;

import com.ss.android.socialbase.downloader.impls.DownloadHandleService;

public class DownloadRetryRunnable implements Runnable {

    public final DownloadHandleService service;
    public final int id;

    public DownloadRetryRunnable(DownloadHandleService service, int id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            DownloadServiceHandler downloadTask = DownloadServiceProxy.getInstance().getHandler(id);
            if (downloadTask != null) {
                downloadTask.retry(id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
