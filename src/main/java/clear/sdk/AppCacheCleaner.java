/*
 * Clears the system cache of a list of apps through one of three routes: a reflected per-package
 * cache delete, a permission-gated marked clean, or, before Android M, a free-storage request for
 * the whole data partition. Around the clean, prepareClean moves each saved subpath under every
 * root's android/data into a backup folder, and onCleanFinished moves those subpaths back, so the
 * listed data survives. The subpath list lives in a file in the app's files directory. saveList
 * and mergeIntoSavedList write it, and the constructor reads it once. RemoveObserver hands the
 * system callback's result to the waiting thread.
 */
package clear.sdk;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import com.qihoo.cleandroid.sdk.utils.OpLog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import unnamed.StringUtils;
import unnamed.SystemUtils;

public class AppCacheCleaner extends BaseCleaner {
   /**
    * Used as the roots for backup and restore: each entry gets "android/data" appended to form a
    * directory.
    */
   public ArrayList<String> packageNames;
   public final PackageManager packageManager;
   public final PermissionChecker deviceChecker;
   public boolean backupEnabled = true;
   /**
    * List read from the saved file at construction. When it is null or empty, both backup and
    * restore are skipped.
    */
   public List<String> savedPaths;
   /**
    * Looked up on the first deleteAppCaches call and reused afterwards.
    */
   public Method deleteCacheMethod = null;

   public AppCacheCleaner(Context context, ArrayList<String> packageNames) {
      super(context);
      this.packageNames = packageNames;
      this.packageManager = this.context.getPackageManager();
      this.deviceChecker = new PermissionChecker();
      this.savedPaths = FileLines.readLines(getSavedListPath(this.context));
      // The union matches the three clearItems branches that clean anything, so backup is on
      // exactly when a clean route will run and off for the logging-only branch.
      this.backupEnabled = SdkConfig.useReflection || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.deviceChecker.hasPermission();
   }

   @Override
   public void prepareClean() {
      super.prepareClean();
      // Runs before clearItems picks a route, so the listed data has already left android/data
      // when caches are cleared.
      if (this.backupEnabled && this.savedPaths != null && this.savedPaths.size() > 0) {
         backupAppData(this.context, this.packageNames, this.savedPaths);
      }
   }

   public static final String getSavedListPath(Context context) {
      File file = new File(context.getFilesDir(), "o_c_kcp");
      return file.getAbsolutePath();
   }

   /**
    * Deletes the file first, so the written list fully replaces the old one instead of adding to
    * it.
    */
   public static final void saveList(Context context, ArrayList<String> list) {
      File file = new File(getSavedListPath(context));
      SystemUtils.deleteFile(file);
      FileLines.writeLines(getSavedListPath(context), list);
   }

   /**
    * Keeps existing order and appends only unseen entries. A duplicate inside diffList is added
    * once, because the second copy then passes contains: saved [a,b] plus diff [b,c,c] gives
    * [a,b,c].
    */
   public static final void mergeIntoSavedList(Context context, ArrayList<String> diffList) {
      List<String> savedList = FileLines.readLines(getSavedListPath(context));
      if (savedList == null) {
         savedList = new ArrayList<>();
      }

      int i = 0;

      for(int size = diffList.size(); i < size; i++) {
         String entry = diffList.get(i);
         if (!savedList.contains(entry)) {
            savedList.add(entry);
         }
      }

      FileLines.writeLines(getSavedListPath(context), savedList);
   }

   @Override
   public void onCleanFinished(int result) {
      if (this.backupEnabled && this.savedPaths != null && this.savedPaths.size() > 0) {
         // Restore runs after a fixed one-second pause and before the base finish hook.
         SystemClock.sleep(1000L);
         restoreFromBackup(this.context, this.packageNames, this.savedPaths);
      }

      super.onCleanFinished(result);
   }

   /**
    * A null roots list falls back to directories from AppDirFinder, and null subpaths fall back to
    * the saved file. Each subpath is appended directly with no separator, so root "/r" and subpath
    * "/p" move "/r/android/data/360CleanBackup/p" to "/r/android/data/p".
    */
   public static void restoreFromBackup(Context context, List<String> roots, List<String> subpaths) {
      if (roots == null) {
         AppDirFinder finder = new AppDirFinder(context);
         roots = finder.findAppDirs();
      }

      if (subpaths == null) {
         subpaths = FileLines.readLines(getSavedListPath(context));
      }

      if (roots != null) {
         for(String root : roots) {
             String dataDir = StringUtils.concat(StringUtils.builder(root), File.separator, "android/data");
             String bakDir = StringUtils.concat(StringUtils.builder(root), File.separator, "android/data/360CleanBackup");
             boolean restored = true;
             for (String subpath : subpaths) {
                String from = StringUtils.concat(bakDir, subpath);
                String to = dataDir + subpath;
                moveWithRetry(from, to);
                // A move that gave up leaves its source in place, which turns restored false for
                // the whole root.
                restored &= !new File(from).exists();
             }

             // Backup directory is removed only once every subpath has been moved back for this
             // root; data whose move failed stays in it.
             if (restored) {
                deleteWithRetry(bakDir);
             }
         }
      }
   }

   /**
    * Mirror of restoreFromBackup, moving each android/data subpath into the backup folder. Here no
    * check is made that every move succeeded.
    */
   public static void backupAppData(Context context, List<String> roots, List<String> subpaths) {
      if (roots == null) {
         AppDirFinder finder = new AppDirFinder(context);
         roots = finder.findAppDirs();
      }

      if (subpaths == null) {
         subpaths = FileLines.readLines(getSavedListPath(context));
      }

      if (roots != null) {
         for(String root : roots) {
             String fromDir = StringUtils.concat(StringUtils.builder(root), File.separator, "android/data");
             String bakDir = StringUtils.concat(StringUtils.builder(root), File.separator, "android/data/360CleanBackup");
             for (String subpath: subpaths){
                String from = StringUtils.concat(fromDir, subpath);
                String to = bakDir + subpath;
                // moveWithRetry returns at once when the source is missing, so subpaths absent
                // under this root cost nothing.
                moveWithRetry(from, to);
             }
         }
      }
   }

   /**
    * Makes at most three attempts and stops early once the path is gone. The 300 ms pause follows
    * only a thrown exception. A delete that returns quietly but leaves the file is retried without
    * waiting.
    */
   public static void deleteWithRetry(String path) {
      long delay = 300L;
      int attempts = 0;

      while(true) {
         int maxAttempts = 3;
         attempts++;
         File file = new File(path);

         try {
            FileLines.deleteFileOrThrow(file);
         } catch (Exception e) {
            SystemClock.sleep(delay);
         }

         if (!file.exists() || !(attempts < maxAttempts)) {
            return;
         }
      }
   }

   /**
    * Makes at most three attempts and treats a move as done only when the source is gone and the
    * target exists. A missing source ends the call even on a later attempt. Each attempt that
    * throws sleeps 5 s, so a failing path can block for about 15 s.
    */
   public static void moveWithRetry(String from, String to) {
      long delay = 5000L;
      int attempts = 0;

      while(true) {
         int maxAttempts = 3;
         attempts++;
         File fromFile = new File(from);
         if (!fromFile.exists()) {
            return;
         }

         File toFile = new File(to);

         try {
            FileLines.moveFile(fromFile, toFile);
         } catch (Exception e) {
            SystemClock.sleep(delay);
         }

         boolean fromExists = fromFile.exists();
         boolean toExists = toFile.exists();
         boolean success = !fromExists && toExists;
         if (success || !(attempts < maxAttempts)) {
            return;
         }
      }
   }

   /**
    * Reflection takes priority over the permission route, and the pre-M broadcast clean comes
    * last.
    */
   public void clearItems(List<AppInfo> items) {
      this.prepareClean();
      if (SdkConfig.useReflection) {
         deleteAppCaches(items);
      } else if (this.deviceChecker.hasPermission()) {
         this.markCleanedCaches(items);
      } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
         freeStorageAndWait();
      } else {
         // Nothing is cleaned here, yet onCleanFinished below still reports 1 unless aborted.
         OpLog.log(1, "cl", "AppSystemCache clear failed, unsupport sdk >= 23 " + Build.VERSION.SDK_INT, "clear_sdk_trash_clear");
      }

      this.onCleanFinished(this.isAborted() ? 0 : 1);
   }

   private void deleteAppCaches(List<AppInfo> items) {
      if (items == null) {
         return;
      }

      // A failed lookup only logs and leaves the field null, so the next call tries the lookup
      // again.
      if (this.deleteCacheMethod == null) {
         try {
            Class packageManagerClass = this.packageManager.getClass();
            this.deleteCacheMethod = packageManagerClass.getMethod("deleteApplicationCacheFiles", String.class, IPackageDataObserver.class);
         } catch (Throwable e) {
            OpLog.log(1, "cl", "deleteApplicationCacheFiles api reflect fail " + e.getMessage(), "clear_sdk_trash_clear");
         }
      }

      if (this.deleteCacheMethod == null) {
         return;
      }

      int i = 0;
      int size = items.size();

      for(AppInfo item : items) {
         // Only selected items are cleaned, as in markCleanedCaches.
         if (item.selected) {
            this.deleteAppCache(item.pkgName);
         }
         i++;
         // Progress counts every package, including unselected ones and ones whose cache deletion
         // failed.
         this.reportProgress(i, size, item);
      }
   }

   /**
    * Waits for the callback with no timeout, and any reflection or invocation failure is
    * swallowed, so the method returns silently.
    */
   private void freeStorageAndWait() {
      long totalBytes = this.getTotalStorageBytes();

      try {
         AppCacheCleaner.RemoveObserver observer = new AppCacheCleaner.RemoveObserver();
         // requesting the whole data partition makes the system drop all app caches
         this.freeStorage(totalBytes, observer);
         synchronized(observer) {
            // Checking completed under the observer's lock covers a callback that fired before
            // wait, which would otherwise block forever.
            if (!observer.completed) {
               try {
                  observer.wait();
               } catch (InterruptedException e) {
               }
            }
         }
      } catch (Throwable t) {
      }
   }

   /**
    * The block size is widened to long before the multiply: 4096 × 2,000,000 = 8,192,000,000,
    * which overflows int.
    */
   private long getTotalStorageBytes() {
      StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
      long blockSize = statFs.getBlockSize();
      long blockCount = statFs.getBlockCount();
      return blockSize * blockCount;
   }

   /**
    * Returns early on null or empty input. If items exist but none is selected, an empty package
    * list is still passed to cleanMarked.
    */
   private void markCleanedCaches(List<AppInfo> items) {
      if (items == null) {
         return;
      }

      int size = items.size();
      if (size <= 0) {
         return;
      }

      ArrayList<String> packages = new ArrayList<>(size);

      for(AppInfo item : items) {
         if (item.selected) {
            packages.add(item.pkgName);
         }
      }

      TrashCleaner.cleanMarked(this.deviceChecker, this.context, packages);
   }

   /**
    * Returns false when the invoke throws. It also returns false when no callback arrives within
    * one second, because succeeded then stays at its initial false.
    */
   private boolean deleteAppCache(String packageName) {
      try {
         AppCacheCleaner.RemoveObserver observer = new AppCacheCleaner.RemoveObserver();

         try {
            this.deleteCacheMethod.invoke(this.packageManager, packageName, observer);
         } catch (Throwable t) {
            OpLog.log(1, "cl", "deleteApplicationCacheFiles fail " + packageName + " " + t.getMessage(), "clear_sdk_trash_clear");
            return false;
         }

         synchronized(observer) {
            if (!observer.completed) {
               try {
                  observer.wait(1000L);
               } catch (InterruptedException e) {
               }
            }

            return observer.succeeded;
         }
      } catch (Throwable t) {
         return false;
      }
   }

    /**
     * The method is looked up by reflection on every call and not cached. Any lookup or invoke
     * failure propagates to freeStorageAndWait.
     */
    private void freeStorage(long bytes, RemoveObserver observer) throws Exception {
      Class clazz = this.packageManager.getClass();
      Method method = clazz.getMethod("freeStorageAndNotify", Long.TYPE, IPackageDataObserver.class);
      method.invoke(this.packageManager, bytes, observer);
    }

    /**
     * Both fields are written under the observer's own lock, which is the same monitor callers
     * wait on, and notifyAll wakes them.
     */
    public class RemoveObserver extends IPackageDataObserver.Stub {
      public boolean completed = false;
      public boolean succeeded = false;

      @Override
      public void onRemoveCompleted(String packageName, boolean succeeded) {
         synchronized(this) {
            this.completed = true;
            this.succeeded = succeeded;
            this.notifyAll();
         }
      }
   }
   public static final int MAX_ATTEMPTS = 12;
}
