package unnamed;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The special-clean engine (WeChat): runs a CacheScanner's scan and clean on the background
 * executor and reports them through CleanEventDispatcher; holds the categories of the last scan.
 */
public class CleanEngine {
    public static CacheScanner scanner;
    /**
     * Each scan replaces this list. It is not filled in place.
     */
    public static List<CategoryInfo> categoryList = new ArrayList<>();
    public static volatile boolean scanning;
    public static volatile boolean cleaning;

    public static void startScan(final CacheScanner cacheScanner) {
        scanner = cacheScanner;
        // Scanning is flagged and reported before the work is queued.
        scanning = true;
        final CleanListener events = CleanEventDispatcher.getInstance().dispatcher;
        events.onStateChanged(true, false);
        TaskDispatcher.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                // Reset before each scan so no state from an earlier scan carries over.
                cacheScanner.resetState();
                List<CategoryInfo> found = cacheScanner.scan(events);
                categoryList = found;
                scanning = false;
                events.onStateChanged(false, false);
                events.onFinish();
            }
        });
    }

    /** Deletes the files of the ticked categories of the last scan. */
    public static void clean(final CleanProgressListener listener) {
        final CacheScanner cacheScanner = scanner;
        // Nothing happens before a scan has been started.
        if (cacheScanner == null) return;
        cleaning = true;
        final CleanListener events = CleanEventDispatcher.getInstance().dispatcher;
        events.onStateChanged(false, true);
        // The list is taken now, so a scan finishing later does not change what this clean
        // deletes.
        final List<CategoryInfo> categories = categoryList;
        TaskDispatcher.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                // This uses the same lock as refresh(), so a refresh cannot walk the categories
                // mid-clean.
                synchronized (CleanEngine.class) {
                    cacheScanner.clean(categories, listener);
                }
                // Refreshed before the state events, so listeners see sizes without the deleted
                // files.
                refresh();
                cleaning = false;
                events.onStateChanged(false, false);
                events.onFinish();
            }
        });
    }

    /** Brings the categories' files and sizes up to date with what is still on storage. */
    public static synchronized void refresh() {
        // This walks the current list, which may be newer than the one cleaned.
        for (CategoryInfo category : categoryList) {
            category.refresh();
        }
    }
}
