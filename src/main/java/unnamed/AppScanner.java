package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the other apps running now, leaving out the whitelisted ones.
 */
public class AppScanner {
    public final Context context;

    public AppScanner(Context context) {
        this.context = context;
    }

    /**
     * One entry per package, so a package in several processes appears more than once. Without the
     * activity service the list is empty.
     */
    public List<AppInfo> scanApps() {
        List<AppInfo> apps = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null process list is treated like an empty one.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return apps;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                // Leaves out this app and every package that is a key of the scan whitelist.
                if (pkg.equals(context.getPackageName()) || ScanManager.getInstance().whitelist.containsKey(pkg)) {
                    continue;
                }
                AppInfo info = new AppInfo();
                info.packageName = pkg;
                // in use: on screen or noticed by the user (music, navigation)
                info.active = process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE;
                apps.add(info);
            }
        }
        return apps;
    }

    /** A running app. */
    public static class AppInfo {
        public String packageName;
        public boolean active;
    }
}
