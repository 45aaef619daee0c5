package clear.sdk;

import android.content.Context;

import com.qihoo.cleandroid.sdk.utils.OpLog;

/**
 * A worker of the engine's clean: it is readied before a clean, reports its progress, and keeps
 * the result code of the last clean.
 */
public abstract class BaseCleaner {
    public final Context context;
    /** Set from outside to end a running clean early. */
    public volatile boolean aborted;
    /** The last clean's result: -1 while none has finished. */
    public int result = -1;

    public BaseCleaner(Context context) {
        this.context = context;
    }

    /**
     * Call this before each clean. It clears an earlier abort and result, so an abort from a past
     * clean does not end the next one.
     */
    public void prepareClean() {
        aborted = false;
        result = -1;
    }

    public boolean isAborted() {
        return aborted;
    }

    public void reportProgress(int done, int total, AppInfo item) {
        // item must not be null, because its pkgName is written into the log line.
        OpLog.log(2, "cl", "clean " + done + "/" + total + " " + item.pkgName, "clear_sdk_trash_clear");
    }

    public void onCleanFinished(int result) {
        this.result = result;
    }
}
