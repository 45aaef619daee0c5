package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;
import com.qihoo.cleandroid.sdk.i.processclear.ICallbackScan2;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process side of the cleaning engine: lists the other apps running now with the memory they
 * hold and their CPU use, and stops the chosen ones. ScanManager keeps one that stops the apps of
 * its last scan; ProcessCleanerFactory makes one per cooling scan, which reports to its callbacks.
 */
public class ProcessClearHelper {
    public final ScanManager manager;
    public final Context context;
    public ICallbackScan2 scanCallback;
    public CoolingManager.CleanCallback clearCallback;
    /**
     * Copy-on-write because the scan thread adds while another thread may read or iterate it.
     */
    public final List<AppPackageInfo> scanResult = new CopyOnWriteArrayList<>();
    /**
     * Written on the scan thread and read from the caller's, hence volatile.
     */
    public volatile boolean scanFinished;
    /**
     * volatile, so a cancel from any thread is seen by the scan loop.
     */
    public volatile boolean canceled;

    public ProcessClearHelper(Context context, ScanManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /**
     * The other apps that have processes now, in process order. Each holds the memory of its
     * processes (bytes) and its CPU share since start (percent of one core); "ui_select" is false
     * for an app in the foreground or visible, which the system does not let a cleaner stop.
     */
    public static List<AppPackageInfo> listRunningApps(Context context) {
        LinkedHashMap<String, AppPackageInfo> apps = new LinkedHashMap<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null manager or list gives an empty result rather than an error.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return new ArrayList<>();
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A process with no package cannot be attributed to an app and is skipped.
            if (process.pkgList == null || process.pkgList.length == 0) {
                continue;
            }
            long memory = 0;
            try {
                Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{process.pid});
                if (infos != null && infos.length > 0 && infos[0] != null) {
                    // getTotalPss is in kilobytes: 2048 KB becomes 2,097,152 bytes, and 1024L
                    // keeps the product in long.
                    memory = infos[0].getTotalPss() * 1024L;
                }
            } catch (Throwable e) {
                Logger.error("ProcessClear", e);
            }
            int cpuUsage = readCpuUsage(process.pid);
            // Higher importance numbers mean less important; only processes less important than
            // visible are ticked as stoppable.
            boolean stoppable = process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
            for (int i = 0; i < process.pkgList.length; i++) {
                String pkg = process.pkgList[i];
                // This app is never listed, so it never stops itself.
                if (pkg.equals(context.getPackageName())) {
                    continue;
                }
                AppPackageInfo app = apps.get(pkg);
                if (app == null) {
                    app = new AppPackageInfo();
                    app.packageName = pkg;
                    app.bundle.putBoolean("ui_select", stoppable);
                    apps.put(pkg, app);
                } else if (!stoppable) {
                    app.bundle.putBoolean("ui_select", false);
                }
                // A process counts once, for the first package it runs.
                if (i == 0) {
                    app.usedMemory += memory;
                    // Memory is the sum over the app's processes; CPU is the highest of them.
                    app.cpuUsage = Math.max(app.cpuUsage, cpuUsage);
                }
            }
        }
        return new ArrayList<>(apps.values());
    }

    /**
     * CPU time of the process over its time alive, in percent of one core, from /proc/[pid]/stat;
     * 0 when the process can't be read.
     */
    public static int readCpuUsage(int pid) {
        try {
            String stat = SystemUtils.readFileText(new File("/proc/" + pid + "/stat"));
            String uptime = SystemUtils.readFileText(new File("/proc/uptime"));
            // An empty read of either file gives 0.
            if (stat.isEmpty() || uptime.isEmpty()) {
                return 0;
            }
            // Fields after the command name in brackets: state is field 3, utime 14, stime 15,
            // starttime 22.
            String[] fields = stat.substring(stat.lastIndexOf(')') + 2).trim().split("\\s+");
            // lastIndexOf skips a name that itself holds ')'. After the pid and name are dropped,
            // fields[0] is field 3, so utime 14 is index 11, stime 15 index 12 and starttime 22
            // index 19.
            long ticks = Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
            long startTicks = Long.parseLong(fields[19]);
            long msPerTick = ProcessTimeUtil.TickDuration.getMillisPerTick();
            // The first number in uptime is seconds since boot; start ticks times ms per tick is
            // when the process began, so the difference is its age in ms.
            long aliveMs = (long) (Double.parseDouble(uptime.trim().split("\\s+")[0]) * 1000) - startTicks * msPerTick;
            if (aliveMs <= 0) {
                return 0;
            }
            // 500 ticks at 10 ms is 5,000 ms over 50,000 ms alive, giving 10; a process busy on
            // several cores can pass 100.
            return (int) (ticks * msPerTick * 100 / aliveMs);
        } catch (Throwable e) {
            // A parse error or missing field gives 0 rather than failing the scan.
            return 0;
        }
    }

    /** Stops the packages; returns how many it asked the system to stop. */
    public int stopApps(List<String> packages) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int count = 0;
        for (String pkg : packages) {
            try {
                am.killBackgroundProcesses(pkg);
                // Counts requests made, not processes the system actually stopped.
                count++;
            } catch (Throwable e) {
                // A failure for one package is logged and the rest are still stopped.
                Logger.error("ProcessClear", e);
            }
        }
        return count;
    }

    public void setCallback(ICallbackScan2 scanCallback, CoolingManager.CleanCallback clearCallback) {
        this.scanCallback = scanCallback;
        this.clearCallback = clearCallback;
    }

    /** Lists the running apps on a worker thread, telling scanCallback as it goes. */
    public void scan() {
        // Reset before the thread starts, so an earlier cancel does not stop this scan; scanResult
        // is not cleared here, so an earlier scan's apps stay in it.
        scanFinished = false;
        canceled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Read once, so destroy() clearing the field mid-scan leaves this scan reporting
                // to the same callback.
                ICallbackScan2 cb = scanCallback;
                if (cb != null) {
                    cb.onStart();
                }
                List<AppPackageInfo> apps = listRunningApps(context);
                long count = 0;
                long size = 0;
                // Checked per app; apps after a cancel are neither kept nor reported.
                for (int i = 0; i < apps.size() && !canceled; i++) {
                    AppPackageInfo app = apps.get(i);
                    scanResult.add(app);
                    count++;
                    size += app.usedMemory;
                    if (cb != null) {
                        // Progress is 1-based: after the first of 5 apps, (1, 5).
                        cb.onProgressUpdate(i + 1, apps.size());
                        // count and size are running totals, size in bytes.
                        cb.onFoundJunk(count, size, app);
                    }
                }
                // A canceled scan ends with code 1 and scanFinished false; a complete one ends
                // with 0.
                scanFinished = !canceled;
                if (cb != null) {
                    cb.onFinished(canceled ? 1 : 0);
                }
            }
        }, "process_scan").start();
    }

    public boolean isScanFinished() {
        return scanFinished;
    }

    public void cancelScan() {
        canceled = true;
    }

    public List<AppPackageInfo> getScanResultList() {
        return scanResult;
    }

    /**
     * Stops the apps of the scan that are ticked and not in the ignore list, on the calling
     * thread, and tells clearCallback the memory they held and their count.
     */
    public void clear(List<String> ignoreList) {
        // Read once, like the scan's callback, so destroy() meanwhile cannot null it mid-run.
        CoolingManager.CleanCallback cb = clearCallback;
        if (cb != null) {
            cb.onCleanStart();
        }
        List<String> packages = new ArrayList<>();
        long freed = 0;
        for (AppPackageInfo app : scanResult) {
            // Only apps ticked as stoppable; a missing "ui_select" reads false, and a null
            // ignoreList ignores nothing.
            if (app.bundle.getBoolean("ui_select") && (ignoreList == null || !ignoreList.contains(app.packageName))) {
                packages.add(app.packageName);
                // freed adds the memory figures from the scan, not what the system actually
                // reclaimed.
                freed += app.usedMemory;
            }
        }
        int count = stopApps(packages);
        if (cb != null) {
            cb.onCleanFinished(freed, count);
        }
    }

    public void destroy() {
        // A running scan stops at its next app; it keeps the callback it already read.
        canceled = true;
        scanCallback = null;
        clearCallback = null;
    }

    /** Stops the ticked apps of the manager's last scan, telling its page on the main thread. */
    public void clear() {
        // Taken now, so a later scan that replaces the snapshot does not change what this run
        // stops.
        final ProcessSnapshot snapshot = manager.snapshot;
        // Posted before the worker starts, so on the main queue onCleanStart always comes before
        // onProgress.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (manager.stateListener != null) {
                    manager.stateListener.onCleanStart();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> packages = new ArrayList<>();
                long freed = 0;
                // With no snapshot nothing is stopped and 0 is reported freed.
                if (snapshot != null) {
                    for (int i = 0; i < snapshot.getProcessCount(); i++) {
                        AppProcessItem item = snapshot.getItem(i);
                        if (item.selected) {
                            packages.add(item.packageName);
                            freed += item.memory;
                        }
                    }
                }
                // The page gets only the freed memory, not how many stops were requested.
                stopApps(packages);
                final long freedSize = freed;
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread when the post runs; a callback cleared by
                        // then gets nothing.
                        if (manager.callback != null) {
                            manager.callback.onProgress(freedSize);
                            manager.callback.onCleanDone();
                        }
                    }
                });
            }
        }, "process_clear").start();
    }
}
