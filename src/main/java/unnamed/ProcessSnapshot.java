package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The other apps that were running when a scan looked, each ticked unless it is whitelisted or
 * can't be stopped, and the memory the ticked ones hold.
 */
public class ProcessSnapshot {
    public final List<AppProcessItem> items = new ArrayList<>();
    /** Bytes held by the ticked apps. */
    public long memoryToFree;

    /** Lists the running apps, leaving out this app; whitelisted ones start unticked. */
    public static ProcessSnapshot take(Context context, Map<String, String> whitelist) {
        ProcessSnapshot snapshot = new ProcessSnapshot();
        PackageManager pm = context.getPackageManager();
        for (AppPackageInfo app : ProcessClearHelper.listRunningApps(context)) {
            AppProcessItem item = new AppProcessItem();
            item.packageName = app.packageName;
            // The package name stays as the label when the package is not found.
            item.label = app.packageName;
            item.memory = app.usedMemory;
            // Ticked only when the scan set ui_select and the package is not a whitelist key; the
            // whitelist's values are never read.
            item.selected = app.bundle.getBoolean("ui_select") && !whitelist.containsKey(app.packageName);
            try {
                ApplicationInfo info = pm.getApplicationInfo(app.packageName, 0);
                item.label = info.loadLabel(pm).toString();
                item.icon = info.loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e) {
                item.icon = pm.getDefaultActivityIcon();
            }
            snapshot.items.add(item);
        }
        // Summed once here; anyone changing a tick must call updateMemoryToFree again.
        snapshot.updateMemoryToFree();
        return snapshot;
    }

    /** Sums memoryToFree again after the ticks changed. */
    public void updateMemoryToFree() {
        long total = 0;
        for (AppProcessItem item : items) {
            if (item.selected) {
                total += item.memory;
            }
        }
        // An empty list or no ticked item gives 0.
        memoryToFree = total;
    }

    public int getProcessCount() {
        return items.size();
    }

    public AppProcessItem getItem(int index) {
        return items.get(index);
    }

    public int getSelectedCount() {
        int count = 0;
        for (AppProcessItem item : items) {
            if (item.selected) {
                count++;
            }
        }
        return count;
    }
}
