package unnamed;

import java.util.HashMap;

/**
 * Scans the running background apps for the page registered last and clears them through
 * processClearHelper; every callback comes on the main thread.
 */
public class ScanManager {

    public interface ScanCallback {
        void onCleanStart();

        void onCleanDone();

        void onElapsed(long elapsed);
    }

    public interface ScanStateListener {
        void onScanStart();

        void onScanFinished(ProcessSnapshot processSnapshot);
    }

    private static final ScanManager INSTANCE = new ScanManager();

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    /** Packages never cleared (package -> package); the saved list, kept up by WhitelistManager. */
    public final HashMap<String, String> whitelist = WhitelistManager.loadWhitelistMap();
    public ScanCallback callback;
    public ScanStateListener stateListener;
    public ProcessSnapshot snapshot;
    public final ProcessClearHelper processClearHelper = new ProcessClearHelper(this);

    /** Makes cb and listener the ones told, then scans. */
    public void register(ScanCallback cb, final ScanStateListener listener) {
        callback = cb;
        stateListener = listener;
        listener.onScanStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ProcessSnapshot result = ProcessSnapshot.take(SystemUtils.app);
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        snapshot = result;
                        if (stateListener != null) {
                            stateListener.onScanFinished(result);
                        }
                    }
                });
            }
        }, "process_scan").start();
    }
}
