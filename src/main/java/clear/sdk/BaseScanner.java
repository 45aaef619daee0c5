package clear.sdk;

import android.content.Context;

/**
 * A worker of the engine's scan: it reports progress and found items through callback, and ends
 * early once canceled.
 */
public abstract class BaseScanner {
    public final Context context;
    public Callback callback;
    /** Set from outside to end a running scan early. */
    public volatile boolean canceled;
    /** The last run's result: -1 while none has finished, else the code given to finishWithCode. */
    public int finishCode = -1;

    public BaseScanner(Context context) {
        this.context = context;
    }

    /** Drops the previous run's result before a new run. */
    public void prepareScan() {
        // canceled is not reset here. A scanner canceled once stays stopped in later runs until it
        // is cleared from outside.
        finishCode = -1;
    }

    public boolean isStopped() {
        return canceled;
    }

    /**
     * code is kept as given, so no run should finish with -1, the "none finished" value.
     */
    public void finishWithCode(int code) {
        finishCode = code;
    }

    /** What a scanner reports: progress (done of total, with the path just found) and items. */
    public interface Callback extends TrashScan.ItemCallback {
        void onScanResult(int done, int total, String path);
    }
}
