/*
 * Runs one process scan for a cooling manager and blocks the calling thread until that scan
 * finishes. It first tears down any earlier cleaner under a lock on the manager class, then
 * creates a new one, starts its scan and waits on the manager's scanLock, which the finish
 * callback releases. The finish callback splits results into kept and selected apps, stores them
 * on the manager's scanResult, counts hot items and reports to the callback. Start and finish
 * reports are posted through mainHandler.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;
import com.qihoo.cleandroid.sdk.i.processclear.ICallbackScan2;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CoolingScanTask implements Runnable {


    /**
     * May be null; each posted notification checks it before use.
     */
    public final CoolingManager.Callback callback;
    public final CoolingManager manager;

    public CoolingScanTask(CoolingManager manager, CoolingManager.Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        synchronized (CoolingManager.class) {
            // An unfinished earlier scan is reported as lost to a TimeoutCallback and cancelled
            // before its cleaner is destroyed and the field cleared. This onScanLost call runs on
            // the calling thread, not through mainHandler.
            if (manager.processCleaner != null) {
                if (!manager.processCleaner.isScanFinished()) {
                    if (callback instanceof CoolingManager.TimeoutCallback) {
                        Logger.debug("CoolingManager", "call lose last cool scan");
                        ((CoolingManager.TimeoutCallback) callback).onScanLost();
                    }
                    manager.processCleaner.cancelScan();
                }
                manager.processCleaner.destroy();
                manager.processCleaner = null;
                Logger.info("CoolingManager", "release last ProcessCleaner");
            }
        }
        manager.processCleaner = ProcessCleanerFactory.create(manager.context);
        manager.processCleaner.setCallback(new ICallbackScan2() {
            @Override
            public void onStart() {
                manager.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onScanStart();
                        }
                    }
                });
            }

            @Override
            public void onFinished(int errorCode) {
                // Reads the manager's current processCleaner, which a later run may already have
                // replaced. If it is null, list stays null, count becomes 0 and scanResult is left
                // untouched. A failed copy is only printed, keeping whatever entries were added.
                CopyOnWriteArrayList<AppPackageInfo> list = null;
                if (manager.processCleaner != null) {
                    list = new CopyOnWriteArrayList<>();
                    try {
                        list.addAll(manager.processCleaner.getScanResultList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final int count;
                if (list == null) {
                    count = 0;
                } else {
                    Logger.debug("CoolingManager", "handleScanResultAndCountHotNum");
                    // Apps kept out of the cleanup come first, the selected ones after them
                    ArrayList<AppPackageInfo> keptList = new ArrayList<>();
                    ArrayList<AppPackageInfo> selectedList = new ArrayList<>();
                    HashMap<String, String> whiteListMap = manager.whiteListMap;
                    // With a non-empty whitelist, whitelisted packages are marked unselected and
                    // kept, and other packages are marked selected. Entries without a bundle go to
                    // the selected list without a mark.
                    if (whiteListMap != null && whiteListMap.size() > 0) {
                        for (AppPackageInfo info : list) {
                            if (info.bundle != null) {
                                if (manager.whiteListMap.containsKey(info.packageName)) {
                                    info.bundle.putBoolean("ui_select", false);
                                    keptList.add(info);
                                    continue;
                                }
                                info.bundle.putBoolean("ui_select", true);
                                selectedList.add(info);
                                continue;
                            }
                            selectedList.add(info);
                        }
                    } else {
                        // Without a whitelist, entries not already marked selected are added to
                        // whiteListMap and kept. This happens only while the per-version flag
                        // cool_wl plus the version code reads true, which is its default.
                        // Otherwise the entries are marked selected.
                        for (AppPackageInfo info : list) {
                            if (info.bundle != null) {
                                if (PreferenceHelper.getBoolean("cool_wl" + AdUtils.getVersionCode(SystemUtils.app, SystemUtils.app.getPackageName()), true)
                                        && !info.bundle.getBoolean("ui_select")) {
                                    if (!manager.whiteListMap.containsKey(info.packageName)) {
                                        HashMap<String, String> map = manager.whiteListMap;
                                        String packageName = info.packageName;
                                        map.put(packageName, packageName);
                                    }
                                    keptList.add(info);
                                    continue;
                                }
                                info.bundle.putBoolean("ui_select", true);
                                selectedList.add(info);
                                continue;
                            }
                            selectedList.add(info);
                        }
                    }
                    // Drops the flag of the previous version code and clears the current one, so
                    // this seeding runs only on the first scan of each version. For version code
                    // 12, cool_wl11 is removed and cool_wl12 is written as false.
                    PreferenceHelper.remove("cool_wl" + (AdUtils.getVersionCode(SystemUtils.app, SystemUtils.app.getPackageName()) - 1));
                    PreferenceHelper.putBoolean("cool_wl" + AdUtils.getVersionCode(SystemUtils.app, SystemUtils.app.getPackageName()), false, null);
                    // Each group is sorted on its own, then the list is rebuilt with kept apps
                    // first and selected ones after.
                    Collections.sort(selectedList, new AppInfoComparator(manager));
                    Collections.sort(keptList, new AppInfoComparator(manager));
                    list.clear();
                    list.addAll(keptList);
                    list.addAll(selectedList);
                    int selectedCount = selectedList.size();
                    Logger.debug("CoolingManager", "setAppList size", list.size());
                    manager.scanResult.appList = list;
                    manager.hotCount = 0;
                    // Checks item indices 0 through 7. With 2 hot items and 5 selected apps, count
                    // is 7.
                    for (int i = 0; i < 8; i++) {
                        if (CoolingManager.isItemHot(i)) {
                            manager.hotCount++;
                        }
                    }
                    count = manager.hotCount + selectedCount;
                }
                Logger.debug("CoolingManager", "onFinishCalled!!!!!", count);
                manager.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            try {
                                // The check happens when the posted runnable runs. If the cleaner
                                // has since been cleared or has not finished, a TimeoutCallback
                                // gets onScanLost and other callback types get nothing. Exceptions
                                // from the callback are only printed.
                                if (manager.processCleaner != null && manager.processCleaner.isScanFinished()) {
                                    callback.onScanFinished(manager.scanResult, count);
                                } else {
                                    if (callback instanceof CoolingManager.TimeoutCallback) {
                                        Logger.debug("CoolingManager", "call lose last cool scan");
                                        ((CoolingManager.TimeoutCallback) callback).onScanLost();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // Released right after posting, which unblocks the thread waiting in run even
                // while the posted report is still pending.
                manager.scanLock.release();
                Logger.debug("CoolingManager", "scanProcess release Lock");
            }

            @Override
            public void onProgressUpdate(int progressUpdate, int progressMax) {
            }

            @Override
            public void onFoundJunk(long trashCount, long trashSize, AppPackageInfo last_hit_app) {
                // Only logs the running junk count and size; no state changes here.
                Logger.debug("CoolingManager", "onFoundJunk" + FormatUtils.formatTrashSize(trashCount)
                        + " \u53ef\u6e05\u7406\uff1a" + FormatUtils.formatTrashSize(trashSize));
            }
        }, manager.clearCallback);
        // After starting the scan, run waits on scanLock until onFinished releases it. An
        // interrupt ends the wait early with a warning, so run can return before the scan
        // finishes.
        manager.processCleaner.scan();
        try {
            Logger.debug("CoolingManager", "scanProcess wait for Lock");
            manager.scanLock.acquire();
        } catch (InterruptedException e) {
            Logger.log(Logger.LogLevel.WARN, "CoolingManager", "LockScanProcess", e);
        }
    }
}
