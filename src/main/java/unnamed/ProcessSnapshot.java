package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages of the other apps that were running when a scan looked.
 */
public class ProcessSnapshot {
    public final List<String> packageNames = new ArrayList<>();

    /** Lists the running processes' packages, leaving out this app. */
    public static ProcessSnapshot take(Context context) {
        ProcessSnapshot snapshot = new ProcessSnapshot();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return snapshot;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                if (!pkg.equals(context.getPackageName()) && !snapshot.packageNames.contains(pkg)) {
                    snapshot.packageNames.add(pkg);
                }
            }
        }
        return snapshot;
    }

    public int getProcessCount() {
        return packageNames.size();
    }
}
