package unnamed;

import java.util.HashMap;

/**
 * Scans the running background apps for the page registered last and clears them through
 * processClearHelper; every callback comes on the main thread. The memory boost and the lock page
 * share this one vocabulary: the callback hears the scan result, the memory freed and the end of
 * a clear; the state listener hears the start of a scan and of a clear.
 */
public class ScanManager {

    public interface ScanCallback {
        /** Bytes freed by the clear. */
        void onProgress(long processFreedSize);

        void onCleanDone();

        void onScanFinished(ProcessSnapshot processSnapshot);
    }

    public interface ScanStateListener {
        void onScanStart();

        void onCleanStart();
    }

    private static final ScanManager INSTANCE = new ScanManager();

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    /** Packages never cleared (package -> package); the saved list, kept up by WhitelistManager. */
    public final HashMap<String, String> whitelist = WhitelistManager.loadWhitelistMap();
    /** Figures of the last scan for the scan report; null when there is nothing to report. */
    public HashMap<String, String> reportData;
    public ScanCallback callback;
    public ScanStateListener stateListener;
    public ProcessSnapshot snapshot;
    public final ProcessClearHelper processClearHelper = new ProcessClearHelper(SystemUtils.app, this);

    /** Makes cb and listener the ones told, then scans. */
    public void register(ScanCallback cb, final ScanStateListener listener) {
        // A later register replaces both, so only the newest page hears the result.
        callback = cb;
        stateListener = listener;
        // Called at once on the caller's thread, before the scan starts; listener must not be
        // null.
        listener.onScanStart();
        // Each call starts its own thread. With two quick registers, the scan that finishes last
        // sets snapshot.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ProcessSnapshot result = ProcessSnapshot.take(SystemUtils.app, whitelist);
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // State is written on the main thread, where the callbacks read it.
                        snapshot = result;
                        reportData = new HashMap<>();
                        reportData.put("app_count", String.valueOf(result.getProcessCount()));
                        reportData.put("memory", String.valueOf(result.memoryToFree));
                        // The callback is read when the result lands, so a page registered in the
                        // meantime gets this result.
                        if (callback != null) {
                            callback.onScanFinished(result);
                        }
                    }
                });
            }
        }, "process_scan").start();
    }
}
