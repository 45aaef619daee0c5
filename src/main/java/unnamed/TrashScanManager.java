/*
 * Drives the clear SDK's trash scan for many listeners at once and relays its events to them on
 * the main handler. startScan registers a ScanCallback and, unless a scan is running, uses the
 * dispatcher's executor to replace the helper and start scanning. ScanListener and ClearListener
 * post SDK events to every registered callback. Callbacks stay registered across scans, and parked
 * callbacks restart scanning after a canceled one.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.BaseClearHelper;
import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashClearUtils;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

//垃圾扫描相关的
public class TrashScanManager {
    public static TrashScanManager instance;
    public TrashClearHelper helper;
    public boolean scanning = false;
    public boolean clearing = false;

    /**
     * Copy-on-write lists make each dispatch loop iterate a snapshot, so a callback added during a
     * dispatch is not called in that same loop.
     */
    public CopyOnWriteArrayList<ScanCallback> scanCallbacks = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<ClearCallback> clearCallbacks = new CopyOnWriteArrayList<>();
    public ArrayList<ScanCallback> pendingCallbacks = new ArrayList<>();

    public IClear.ICallbackScan scanListener = new ScanListener();
    public IClear.ICallbackClear clearListener = new ClearListener();

    /**
     * Creates the single manager on the first call, checking again inside the class lock so that
     * concurrent first calls build only one.
     */
    public static TrashScanManager getInstance() {
        if (instance == null) {
            synchronized (TrashScanManager.class) {
                if (instance == null) {
                    instance = new TrashScanManager();
                }
            }
        }
        return instance;
    }

    public void startScan(ScanCallback callback) {
        Logger.debug("l90", "scan", callback);
        // Duplicates are ignored, so calling startScan twice with one callback still delivers each
        // event once.
        if (!scanCallbacks.contains(callback)) scanCallbacks.add(callback);

        // While a scan runs, the call only registers the callback; it is also parked in
        // pendingCallbacks when clearing is set, and that list can hold the same callback more
        // than once.
        if(scanning) {
            if(clearing) {
                pendingCallbacks.add(callback);
            }
            return;
        }
        // Once this is set, a later startScan joins this scan instead of starting another.
        scanning = true;

        TaskDispatcher.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                TaskDispatcher.getInstance().mainHandler.post(new Runnable() { // 回调，扫描开始
                    @Override
                    public void run() {
                        for (ScanCallback cb : scanCallbacks) {
                            cb.onScanStart();
                        }
                    }
                });

                // The previous helper is unregistered and destroyed before a new one is created,
                // so only one helper at a time is wired to the shared listeners.
                BaseClearHelper oldHelper = helper;
                if (oldHelper != null) {
                    oldHelper.unregisterCallback(scanListener, clearListener);
                    helper.destroy("l90");
                    helper = null;
                }
                ClearSdkInitializer.init();

                helper = TrashClearHelper.create(SystemUtils.app, "l90");
                helper.registerCallback(scanListener, clearListener, TaskDispatcher.getInstance().mainHandler);
                helper.scan();
            }
        });
    }

    public interface ScanCallback {
        void onScanStart();

        void onScanProgress(int progress, int max);

        /**
         * 扫描过程中发现垃圾
         *
         * @param totalSize 已扫描的总垃圾大小
         * @param cleanSize 可清理的总垃圾大小
         */
        void onJunkFound(long totalSize, long cleanSize);

        void onScanFinished(boolean isCancel, ScanResult scanResult);
    }

    public interface ClearCallback {
        void onClearFinished(boolean isAll);
    }

    public class ScanListener  implements IClear.ICallbackScan {

        public boolean canceled = false;

        @Override
        public void onStart() {
            Logger.debug("l90", "onStart scan");
            canceled = false;
        }

        @Override
        public void onSingleTaskEnd(final int type, final long singleSize, final long cleanSize) {
        }

        @Override
        public void onAllTaskEnd(final boolean isCanceled) {
            Logger.debug("l90", "onAllTaskEnd scan trash isCanceled:" + isCanceled);
            canceled = isCanceled;
            // The category list is copied into a fresh list before posting; a missing helper
            // yields a null summary with an empty list.
            final ArrayList<TrashCategory> categoryList = new ArrayList<>();
            if (helper != null) {
                categoryList.addAll(helper.getCategoryList());
            }
            final ScanResult result = new ScanResult();
            result.setData(helper != null
                    ? TrashClearUtils.getResultInfo(helper.getCategoryList())
                    : null, categoryList);

            TaskDispatcher.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Both flags are cleared before any callback runs, so a restart inside this
                    // loop can begin a new scan, and startScan adds nothing to pendingCallbacks
                    // while the loop reads it.
                    scanning = false;
                    clearing = false;
                    for (ScanCallback callback : scanCallbacks) {
                        Logger.debug("l90", "onScanFinished", callback, scanCallbacks);
                        callback.onScanFinished(isCanceled, result);
                        // After the first callback, the first pending callback starts a fresh scan
                        // and sets scanning, so the rest only register, and the list is then
                        // emptied.
                        if(canceled && getOuter().pendingCallbacks.size() > 0) {
                            for(ScanCallback cb : pendingCallbacks) {
                                startScan(cb);
                            }
                            pendingCallbacks.clear();
                        }
                    }
                }
            });
        }

        @Override
        public void onProgressUpdate(final int progress, final int max, final String junkPath) {
            TaskDispatcher.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Integer math rescales the progress: 50 of a max of 200 gives 30 + 3500 / 200
                    // = 30 + 17 = 47.
                    for (ScanCallback cb : scanCallbacks) {
                        // 回调扫描进度，映射到 30~100
                        cb.onScanProgress(30 + progress * 70 / max, 100);
                    }
                }
            });
        }

        @Override
        public void onFoundJunk(final long totalSize, final long cleanSize, TrashInfo junkInfo) {
            // Only the running totals reach the callbacks; the TrashInfo appears only in the log
            // line.
            String msg = StringUtils.builder("onFoundJunk ***111*** totalSize ").append(FormatUtils.formatTrashSize(totalSize)).append(" 可清理：").append(FormatUtils.formatTrashSize(cleanSize)).append(" junkInfo:").append(junkInfo).toString();
            Logger.log(Logger.LogLevel.VERBOSE, "l90", msg, null);

            TaskDispatcher.getInstance().mainHandler.post(new Runnable() { // 回调，发现新垃圾
                @Override
                public void run() {
                    for (ScanCallback cb : scanCallbacks) {
                        cb.onJunkFound(totalSize, cleanSize);
                    }
                }
            });
        }

        /**
         * Per-type finds are not relayed to callbacks.
         */
        @Override
        public void onFoundJunk(int type, long singleSize, long cleanSize, TrashInfo junkInfo) {
        }

        final TrashScanManager getOuter() {
            return TrashScanManager.this;
        }
    }

    public class ClearListener implements IClear.ICallbackClear {

        @Override
        public void onStart() {
            Logger.debug("l90", "onStart clear");
        }

        @Override
        public void onProgressUpdate(final int progress, final int max, final TrashInfo junkInfo) {
            Logger.debug("l90", StringUtils.builder("onProgressUpdate clear progress progress:", progress, " max:", max, " ").append(junkInfo).toString());
        }

        @Override
        public void onFinish(final boolean isAll) {
            Logger.debug("l90", "onFinish clear");
            // Clear completion reaches each ClearCallback on the main handler with the SDK's isAll
            // flag.
            TaskDispatcher.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ClearCallback clearCallback : clearCallbacks) {
                        Logger.debug("l90", "onClearFinished", isAll);
                        clearCallback.onClearFinished(isAll);

                    }
                }
            });
        }
    }
}
