package unnamed;

import android.app.ActivityManager;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.Process;
import android.os.storage.StorageManager;

import com.qihoo.cleandroid.sdk.BaseClearHelper;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashClearUtils;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.i.usage.IStorageStatsManager;
import com.qihoo.cleandroid.sdk.i.usage.StorageStats;
import com.qihoo.cleandroid.sdk.utils.AsyncConsumerTask;
import com.qihoo.cleandroid.sdk.utils.StorageDeviceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import clear.sdk.AppCacheCleaner;
import clear.sdk.AppInfo;
import clear.sdk.AppStorageStat;
import clear.sdk.AppStorageStats;
import clear.sdk.BaseScanner;
import clear.sdk.CloudScanCache;
import clear.sdk.ContextHolder;
import clear.sdk.DirScanner;
import clear.sdk.EventLogger;
import clear.sdk.ExcludeFilter;
import clear.sdk.FilterSet;
import clear.sdk.RuleProvider;
import clear.sdk.SpecialRuleScanner;
import clear.sdk.TrashRecorder;

/**
 * The junk scan and clean of the cleaning engine. A scan sorts what it finds into the categories
 * of JunkCategoryConfig: running apps (31), apps' cache folders Android/data/PKG/cache (32),
 * folders under Android/data or Android/obb of apps no longer installed (33), .apk files (34) and
 * other files over 10 MB (35), and the files the special rules (SpecialRuleScanner, asset
 * clear_rules.json) find in installed apps' folders (32); system cache (36) and ad plugins (323)
 * stay empty, as other apps' system caches cannot be cleared on API 23+ and there are no
 * ad-plugin rules. Big files start unticked, everything else ticked. A clean deletes only ticked
 * items that lie inside a storage root and are not this app's own folder (apps' cache folders
 * through AppCacheCleaner), and stops ticked apps. After a scan the engine's recorders
 * (CloudScanCache, DirScanner, AppStorageStats, EventLogger) write their records on a consumer
 * thread; a clean is recorded by TrashRecorder.
 */
public class TrashClearHelper extends BaseClearHelper {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes. Only files strictly larger than this count as big.
     */
    public static final long BIG_FILE_SIZE = 10 * 1024 * 1024L;
    /** How deep the storage walk goes below a root. */
    public static final int MAX_DEPTH = 8;
    /** Category order, as in JunkCategoryConfig. */
    public static final int[] CATEGORY_TYPES = {
            TrashClearUtils.CATE_PROCESS, TrashClearUtils.CATE_SYSTEM, TrashClearUtils.CATE_APP_CACHE,
            TrashClearUtils.CATE_ADPLUGIN, TrashClearUtils.CATE_UNINSTALLED, TrashClearUtils.CATE_APK,
            TrashClearUtils.CATE_BIGFILE};

    public final Context context;
    public final String tag;
    /**
     * Replaced on every scan. isDeletable and clear use the roots of the most recent scan.
     */
    public List<String> roots = new ArrayList<>();
    public long totalSize;
    /**
     * The sum of items that were ticked when found. Reset by each scan.
     */
    public long cleanSize;
    /** Runs the records of finished scans one after another, off the scan thread. */
    private static final AsyncConsumerTask RECORDS = new AsyncConsumerTask(3000L, new AsyncConsumerTask.ConsumerCallback() {
        // Every product must be a Runnable; anything else throws ClassCastException on the
        // consumer thread.
        @Override
        public void consumeProduct(Object product) {
            ((Runnable) product).run();
        }
    });

    public TrashClearHelper(Context context, String tag) {
        this.context = context;
        this.tag = tag;
        // Gives the engine's classes the context before this helper makes any scanner or recorder.
        ContextHolder.init(context);
    }

    public static TrashClearHelper create(Context context, String tag) {
        return new TrashClearHelper(context, tag);
    }

    @Override
    public void scan() {
        canceled = false;
        totalSize = 0;
        cleanSize = 0;
        // Rebuilt in CATEGORY_TYPES order, so listeners always see the same order.
        categoryList.clear();
        for (int type : CATEGORY_TYPES) {
            categoryList.add(new TrashCategory(type));
        }
        notifyScanStart();
        roots = StorageDeviceUtils.getCanWriteStorageWithoutRoot(context);
        // One step for processes plus one per root. With 2 roots, max is 3: step 1 after
        // processes, then steps 2 and 3 after each root.
        int max = roots.size() + 1;
        scanProcesses();
        notifyScanProgress(1, max, "");
        for (int i = 0; i < roots.size() && !canceled; i++) {
            File root = new File(roots.get(i));
            // App folders are scanned here, and walk skips the root's Android folder, so no file
            // is counted twice.
            scanAppDirs(new File(root, "Android/data"));
            scanAppDirs(new File(root, "Android/obb"));
            walk(root, 0);
            notifyScanProgress(i + 2, max, root.getAbsolutePath());
        }
        if (!canceled) scanSpecialRules();
        // Runs even after a cancel, so listeners get every category's end with the partial totals.
        for (TrashCategory category : categoryList) {
            category.refresh();
            notifySingleTaskEnd(category.type, category.size, category.selectedSize);
        }
        // Partial results of a canceled scan are recorded too.
        recordScan();
        notifyScanEnd(canceled);
    }

    /** The special rules' finds: one item per rule, standing for its files (bundle "subList"). */
    private void scanSpecialRules() {
        SpecialRuleScanner scanner = new SpecialRuleScanner(context, new RuleProvider(context), roots);
        // Whitelisted packages and this app's own package are left out of the rule finds.
        scanner.setFilters(new FilterSet(ScanManager.getInstance().whitelist.keySet()), new ExcludeFilter(context.getPackageName()));
        scanner.callback = new BaseScanner.Callback() {
            @Override
            public void onScanResult(int done, int total, String path) {
            }

            @Override
            public void onItemFound(AppInfo item) {
                // Only the parent item goes through found, so the files below are not counted
                // twice in the totals.
                TrashInfo info = newItem(TrashClearUtils.CATE_APP_CACHE, item.name, item.path, item.size);
                info.packageName = item.pkgName;
                ArrayList<TrashInfo> files = new ArrayList<>();
                for (String path : item.fileList) {
                    File file = new File(path);
                    files.add(newItem(TrashClearUtils.CATE_APP_CACHE, file.getName(), path, file.length()));
                }
                // A subList marks a rule item. isAppCache then rejects it, and clear deletes its
                // listed files one by one instead of a folder.
                info.bundle.putParcelableArrayList("subList", files);
                found(info);
            }
        };
        scanner.run();
    }

    /**
     * Hands the scan's records to the consumer thread: the found paths (CloudScanCache), the
     * survey of apps' folders (DirScanner, when the cloud config asks for one), and an event with
     * the total size and the storage use of the apps with cache (AppStorageStats, EventLogger).
     */
    private void recordScan() {
        // Snapshots are taken now because the consumer runs later, while a new scan may reset
        // roots, categories and totalSize.
        final List<String> scannedRoots = new ArrayList<>(roots);
        final List<String> paths = new ArrayList<>();
        final List<String> cachedApps = new ArrayList<>();
        for (TrashCategory category : categoryList) {
            for (TrashInfo info : category.trashInfoList) {
                if (info.path != null) paths.add(info.path);
                // Each package is listed once, and only for the cache folders found by
                // scanAppDirs.
                if (isAppCache(info) && !cachedApps.contains(info.packageName)) cachedApps.add(info.packageName);
            }
        }
        final long size = totalSize;
        RECORDS.addProduct(new Runnable() {
            @Override
            public void run() {
                for (String path : paths) {
                    CloudScanCache.addTrashPath(context, path);
                }
                CloudScanCache.handleTrashResults(context);
                if (CloudScanCache.isScanDue(context)) {
                    CloudScanCache.scanCloudDirs(scannedRoots, "Android/data");
                    CloudScanCache.handleCloudResults(context);
                }
                DirScanner dirScanner = new DirScanner(context);
                // The config is refreshed before isEnabled is asked, so the survey follows the
                // current cloud config.
                dirScanner.refreshConfig();
                if (dirScanner.isEnabled()) {
                    for (String pkg : cachedApps) {
                        AppInfo app = new AppInfo();
                        app.path = "Android/data/" + pkg + "/cache";
                        dirScanner.collectPaths(app.path, Collections.singletonList(app));
                    }
                    dirScanner.scanDirs();
                }
                StringBuilder stats = new StringBuilder();
                for (String pkg : cachedApps) {
                    List<AppStorageStat> list = AppStorageStats.queryAppStats(context, storageStats, pkg);
                    if (list == null) continue;
                    for (AppStorageStat stat : list) {
                        // The tag must be set before serializing, so each record carries its
                        // package.
                        stat.tag = stat.packageName;
                        stats.append(AppStorageStats.serializeStats(stat));
                    }
                }
                HashMap<String, String> values = new HashMap<>();
                values.put("size", String.valueOf(size));
                values.put("st", stats.toString());
                new EventLogger(1).logEvent("trash_scan", values, null, "0", null, false, 0);
            }
        });
    }

    /** An app's storage use now, through the system's storage stats (needs usage access for other apps). */
    private final IStorageStatsManager storageStats = new IStorageStatsManager() {
        @Override
        public List<StorageStats> queryApp(String packageName, long start, long end) {
            List<StorageStats> list = new ArrayList<>();
            // Any failure, such as missing usage access, an unknown package or no service, gives
            // an empty list instead of throwing.
            try {
                StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                android.app.usage.StorageStats system = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle());
                StorageStats stats = new StorageStats();
                stats.packageName = packageName;
                stats.appSize = system.getAppBytes();
                stats.dataSize = system.getDataBytes();
                stats.cacheSize = system.getCacheBytes();
                // External cache bytes exist only on API 31+. Below that the field keeps its
                // default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) stats.customCacheSize = system.getExternalCacheBytes();
                stats.statsDate = end;
                list.add(stats);
            } catch (Exception ignored) {
            }
            return list;
        }
    };

    /** An app's cache folder (Android/data/PKG/cache) as the app-data scan lists it. */
    private static boolean isAppCache(TrashInfo info) {
        // Rule items share this category and carry a package name; only their subList tells them
        // apart.
        return info.type == TrashClearUtils.CATE_APP_CACHE && info.packageName != null
                && info.bundle.getParcelableArrayList("subList") == null;
    }

    /** Running apps other than this one and the whitelisted ones, with their memory. */
    private void scanProcesses() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no manager or no list, the category stays empty.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return;
        HashMap<String, String> whitelist = ScanManager.getInstance().whitelist;
        HashMap<String, TrashInfo> apps = new HashMap<>();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null || process.pkgList.length == 0) continue;
            // The first package of a process counts as its app.
            String pkg = process.pkgList[0];
            if (pkg.equals(context.getPackageName()) || whitelist.containsKey(pkg)) continue;
            // Several processes of one app merge into one item with their memory summed.
            TrashInfo info = apps.get(pkg);
            if (info == null) {
                info = newItem(TrashClearUtils.CATE_PROCESS, appLabel(pkg), null, 0);
                info.packageName = pkg;
                info.clearType = TrashClearUtils.CLEAR_KILL;
                apps.put(pkg, info);
            }
            Debug.MemoryInfo[] memory = am.getProcessMemoryInfo(new int[]{process.pid});
            if (memory != null && memory.length > 0 && memory[0] != null) {
                // Total PSS is in KB. For example, 20,000 KB becomes 20,480,000 bytes, and 1024L
                // keeps the product a long.
                info.size += memory[0].getTotalPss() * 1024L;
            }
        }
        // Items are reported only after all processes are summed, so each reaches listeners with
        // its full size.
        for (TrashInfo info : apps.values()) {
            found(info);
        }
    }

    /** Apps' folders under Android/data or Android/obb: caches of installed apps, leftovers of removed ones. */
    private void scanAppDirs(File dir) {
        File[] appDirs = dir.listFiles();
        // Null when the folder is missing or unreadable.
        if (appDirs == null) return;
        for (File appDir : appDirs) {
            if (canceled) return;
            if (!appDir.isDirectory() || appDir.getName().startsWith(".")) continue;
            String pkg = appDir.getName();
            if (pkg.equals(context.getPackageName())) continue;
            if (isInstalled(pkg)) {
                File cache = new File(appDir, "cache");
                long size = sizeOf(cache);
                // A cache is reported only when it is a folder with more than 0 bytes.
                if (cache.isDirectory() && size > 0) {
                    TrashInfo info = newItem(TrashClearUtils.CATE_APP_CACHE, appLabel(pkg), cache.getAbsolutePath(), size);
                    info.packageName = pkg;
                    found(info);
                }
            } else {
                // A removed app has no label, so its package name serves as the description.
                TrashInfo info = newItem(TrashClearUtils.CATE_UNINSTALLED, pkg, appDir.getAbsolutePath(), sizeOf(appDir));
                info.packageName = pkg;
                found(info);
            }
        }
    }

    /** Walks a storage root (leaving out its Android folder) for .apk files and big files. */
    private void walk(File dir, int depth) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (canceled) return;
            if (file.isDirectory()) {
                // Only the root's own Android folder is skipped; a folder named Android deeper
                // down is walked.
                if (depth == 0 && file.getName().equalsIgnoreCase("Android")) continue;
                // walk(dir, 8) still lists the files in dir but enters no subfolder, so the
                // deepest files found sit in the eighth folder below the root.
                if (depth < MAX_DEPTH) walk(file, depth + 1);
            } else if (file.getName().toLowerCase(Locale.US).endsWith(".apk")) {
                found(newItem(TrashClearUtils.CATE_APK, file.getName(), file.getAbsolutePath(), file.length()));
            } else if (file.length() > BIG_FILE_SIZE) {
                found(newItem(TrashClearUtils.CATE_BIGFILE, file.getName(), file.getAbsolutePath(), file.length()));
            }
        }
    }

    private TrashInfo newItem(int type, String desc, String path, long size) {
        TrashInfo info = new TrashInfo();
        info.type = type;
        info.desc = desc;
        info.path = path;
        info.size = size;
        // Processes override this to a kill.
        info.clearType = TrashClearUtils.CLEAR_DELETE;
        // big files may be the user's own: they wait for a tick
        info.isSelected = type != TrashClearUtils.CATE_BIGFILE;
        return info;
    }

    private void found(TrashInfo info) {
        // A type missing from the list gets a new category at the end.
        getCategory(info.type).trashInfoList.add(info);
        totalSize += info.size;
        if (info.isSelected) cleanSize += info.size;
        notifyFoundJunk(totalSize, cleanSize, info);
    }

    public TrashCategory getCategory(int type) {
        for (TrashCategory category : categoryList) {
            if (category.type == type) return category;
        }
        TrashCategory category = new TrashCategory(type);
        categoryList.add(category);
        return category;
    }

    /**
     * Cleans the ticked items in the background: files and folders are deleted, apps stopped.
     * Cleaned items leave their categories; isAll tells whether nothing is left.
     */
    @Override
    public void clear() {
        // All clear notifications come from the executor thread, not the main thread.
        TaskDispatcher.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                notifyClearStart();
                // The ticked items are fixed when the clean starts.
                ArrayList<TrashInfo> selected = new ArrayList<>();
                for (TrashCategory category : categoryList) {
                    for (TrashInfo info : category.trashInfoList) {
                        if (info.isSelected) selected.add(info);
                    }
                }
                ArrayList<AppInfo> caches = new ArrayList<>();
                for (TrashInfo info : selected) {
                    // Only deletable app cache folders go to AppCacheCleaner; they are skipped in
                    // the loop below.
                    if (!isAppCache(info) || !isDeletable(info.path)) continue;
                    AppInfo app = new AppInfo();
                    app.pkgName = info.packageName;
                    app.path = info.path;
                    caches.add(app);
                }
                if (!caches.isEmpty()) new AppCacheCleaner(context, new ArrayList<>(roots)).clearItems(caches);
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                for (int i = 0; i < selected.size(); i++) {
                    TrashInfo info = selected.get(i);
                    ArrayList<TrashInfo> files = info.bundle.getParcelableArrayList("subList");
                    if (info.clearType == TrashClearUtils.CLEAR_KILL) {
                        if (am != null && info.packageName != null) am.killBackgroundProcesses(info.packageName);
                    } else if (files != null) {
                        for (TrashInfo file : files) {
                            if (isDeletable(file.path)) deleteAll(new File(file.path));
                        }
                    } else if (!isAppCache(info) && isDeletable(info.path)) {
                        deleteAll(new File(info.path));
                    }
                    // Progress counts every ticked item, including ones left alone as not
                    // deletable.
                    notifyClearProgress(i + 1, selected.size(), info);
                }
                TrashRecorder recorder = new TrashRecorder(1);
                // The record covers every ticked item.
                recorder.collectTrashInfo(selected, true);
                recorder.uploadRecords(context);
                boolean isAll = true;
                for (TrashCategory category : categoryList) {
                    // Every ticked item leaves its category, whatever its deletion did.
                    category.trashInfoList.removeAll(selected);
                    category.refresh();
                    // isAll is true only when every category counts 0 after the refresh.
                    if (category.count > 0) isAll = false;
                }
                notifyClearFinish(isAll);
            }
        });
    }

    /** Only paths strictly inside a scanned storage root, and never this app's own folders. */
    public boolean isDeletable(String path) {
        if (path == null) return false;
        String canonical;
        try {
            // The canonical form resolves ".." and symbolic links, so the root test applies to
            // where the path really leads. A path that cannot be resolved is refused.
            canonical = new File(path).getCanonicalPath();
        } catch (Exception e) {
            return false;
        }
        // Checked anywhere in the canonical path, under any root.
        if (canonical.contains("/Android/data/" + context.getPackageName())
                || canonical.contains("/Android/obb/" + context.getPackageName())) {
            return false;
        }
        for (String root : roots) {
            try {
                String rootPath = new File(root).getCanonicalPath();
                // The trailing separator makes a root itself undeletable, and keeps
                // "/storage/emulated/0" from matching "/storage/emulated/01".
                if (canonical.startsWith(rootPath + File.separator)) return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    private static void deleteAll(File file) {
        // Children go first because a folder must be empty to be deleted. listFiles returns null
        // for a plain file. A failed delete leaves the file in place.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    private static long sizeOf(File file) {
        // A missing file has length 0, and an unreadable folder counts as 0 bytes.
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private boolean isInstalled(String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private String appLabel(String pkg) {
        try {
            PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)));
        } catch (Exception e) {
            // Falls back to the package name when the app or its label cannot be read.
            return pkg;
        }
    }
}
