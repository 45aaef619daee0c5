package unnamed;

import android.content.Context;
import android.os.Handler;

import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * Phone cooling: scans the running apps (CoolingScanTask) on one worker thread, so runs never
 * overlap, then stops the ticked ones outside an ignore list. Callbacks come on the main thread.
 */
public class CoolingManager {

    /** An app that used at least this share of one core since it started heats the phone. */
    public static final int HOT_CPU_USAGE = 10;

    /** Hears a quick clean: its start, then the memory freed (bytes) and the apps stopped. */
    public interface CleanCallback {
        void onCleanStart();

        void onCleanFinished(long freedMemory, int processCount);
    }

    /**
     * Hears a cooling run: its start, the scan's result with the count of heat problems, and the
     * memory freed (bytes) with the apps stopped. Each is ignored unless overridden.
     */
    public interface Callback {
        default void onScanStart() {
        }

        default void onScanFinished(ScanResult scanResult, int hotCount) {
        }

        default void onCoolingResult(long size, int num) {
        }
    }

    /** A callback that is also told when its scan was dropped for a newer one. */
    public interface TimeoutCallback extends Callback {
        void onScanLost();
    }

    /** The apps of the last scan, kept ones first. */
    public static class ScanResult {
        public List<AppPackageInfo> appList = new ArrayList<>();
    }

    public static CoolingManager instance;

    /**
     * Created lazily. Synchronized so that only one instance is made.
     */
    public static synchronized CoolingManager getInstance() {
        if (instance == null) {
            instance = new CoolingManager();
        }
        return instance;
    }

    /**
     * Refreshed at each run.
     */
    public Context context = SystemUtils.app;
    public final Handler mainHandler = MainHandler.handler;
    /** The process whitelist shared with the memory boost. */
    public HashMap<String, String> whiteListMap = ScanManager.getInstance().whitelist;
    public final ScanResult scanResult = new ScanResult();
    public int hotCount;
    /**
     * Starts with no permits: an acquire waits until something releases one.
     */
    public final Semaphore scanLock = new Semaphore(0);
    public ProcessClearHelper processCleaner;
    public CoolingManager.CleanCallback clearCallback;
    /**
     * One thread, so runs queue in order and a scan never overlaps another.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Whether the app at index i of the last scan uses enough CPU to heat the phone. */
    public static boolean isItemHot(int i) {
        List<AppPackageInfo> list = getInstance().scanResult.appList;
        // An index past the end is not hot. A negative index throws.
        return i < list.size() && list.get(i).cpuUsage >= HOT_CPU_USAGE;
    }

    /** Scans and stops the ticked apps outside ignoreList (may be null), telling callback. */
    public void startClean(final CleanCallback callback, final List<String> ignoreList) {
        // No scan callback: only the clean steps are reported.
        run(null, callback, ignoreList);
    }

    /** Scans, then stops the ticked apps outside ignoreList, telling callback each step. */
    public void startCooling(final Callback callback, final List<String> ignoreList) {
        // The clean start is not reported. The clean result is passed on as onCoolingResult.
        run(callback, new CleanCallback() {
            @Override
            public void onCleanStart() {
            }

            @Override
            public void onCleanFinished(long freedMemory, int processCount) {
                if (callback != null) {
                    callback.onCoolingResult(freedMemory, processCount);
                }
            }
        }, ignoreList);
    }

    public void run(final Callback callback, final CleanCallback cleanCallback, final List<String> ignoreList) {
        // Re-read at each run.
        context = SystemUtils.app;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // The clean callback is told on the main thread like the others.
                clearCallback = new CleanCallback() {
                    @Override
                    public void onCleanStart() {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cleanCallback.onCleanStart();
                            }
                        });
                    }

                    @Override
                    public void onCleanFinished(final long freedMemory, final int processCount) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cleanCallback.onCleanFinished(freedMemory, processCount);
                            }
                        });
                    }
                };
                // The scan runs synchronously on the worker and fills scanResult before the clean.
                new CoolingScanTask(CoolingManager.this, callback).run();
                // Read once into a local. Without a cleaner nothing is stopped and the clean
                // callback is never told.
                ProcessClearHelper cleaner = processCleaner;
                if (cleaner != null) {
                    // The cleaner's list is replaced with this scan's apps, kept ones first.
                    cleaner.scanResult.clear();
                    cleaner.scanResult.addAll(scanResult.appList);
                    cleaner.clear(ignoreList);
                }
            }
        });
    }
}
