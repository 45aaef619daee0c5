package com.talrobex.battery.business.clean;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test device: three made-up running apps with their memory, the packages the app stopped.
 * "com.example.hot" runs in this JVM's own process, so /proc shows it using CPU.
 */
@Implements(ActivityManager.class)
public class RunningAppsShadow extends ShadowActivityManager {
    public static final String MUSIC = "com.example.music";
    public static final String HOT = "com.example.hot";
    public static final String NEWS = "com.example.news";
    /**
     * Every package passed to killBackgroundProcesses, in call order. It is static, so it outlives
     * each activity and is emptied only by startThreeApps.
     */
    public static final List<String> stopped = new ArrayList<>();
    /**
     * PSS in kilobytes keyed by pid. app() fills it and getProcessMemoryInfo reads it.
     */
    static final Map<Integer, Integer> pssKbByPid = new HashMap<>();

    @Implementation
    protected void killBackgroundProcesses(String packageName) {
        stopped.add(packageName);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            Integer kb = pssKbByPid.get(pids[i]);
            // A pid that was never registered reports 0 kB instead of failing. otherPss is part of
            // getTotalPss(), so the total equals the registered figure.
            infos[i].otherPss = kb == null ? 0 : kb;
        }
        return infos;
    }

    /** Lets the app's worker threads and main looper run until done (at most 4 s). */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 20 ms is the 4 s cap. On timeout it returns quietly, so callers must check
        // the result themselves.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }

    /** Installs and starts the three apps: 100 MB, 200 MB and 300 MB. */
    public static void startThreeApps() {
        stopped.clear();
        pssKbByPid.clear();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // HOT gets this JVM's real pid so reads under /proc find a live process. The other two
        // pids belong to no process.
        int ownPid = (int) ProcessHandle.current().pid();
        // Sizes are in kB, so 100 * 1024 = 102400 kB, which is 100 MB.
        processes.add(app(MUSIC, 999901, 100 * 1024));
        processes.add(app(HOT, ownPid, 200 * 1024));
        processes.add(app(NEWS, 999903, 300 * 1024));
        ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        ((ShadowActivityManager) Shadow.extract(am)).setProcesses(processes);
    }

    static ActivityManager.RunningAppProcessInfo app(String pkg, int pid, int pssKb) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[]{pkg});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // A repeated pid overwrites the earlier size.
        pssKbByPid.put(pid, pssKb);
        return process;
    }
}
