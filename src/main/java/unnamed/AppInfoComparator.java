package unnamed;

import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;

import java.util.Comparator;

/**
 * Orders the apps of a cooling scan hottest first: higher CPU use, then more memory.
 */
public class AppInfoComparator implements Comparator<AppPackageInfo> {
    public final CoolingManager manager;

    public AppInfoComparator(CoolingManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(AppPackageInfo a, AppPackageInfo b) {
        if (a.cpuUsage != b.cpuUsage) {
            // Arguments are swapped for descending order, and Integer.compare cannot overflow.
            return Integer.compare(b.cpuUsage, a.cpuUsage);
        }
        // Equal on both gives 0, so a stable sort keeps their order.
        return Long.compare(b.usedMemory, a.usedMemory);
    }
}
