package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashClearUtils;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import clear.sdk.AppCacheCleaner;
import clear.sdk.AppInfo;
import clear.sdk.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The engine's workers on the junk path: the special rules and the app-cache cleaner. */
@RunWith(RobolectricTestRunner.class)
public class TrashEngineWorkersTest {
    private Application app;
    private File root;
    private TrashClearHelper helper;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        helper = TrashClearHelper.create(app, "test");
    }

    @Test
    public void specialRuleFindsAnInstalledAppsLogsAndTheCleanDeletesThem() throws Exception {
        // Only this package is installed, so only rules tied to it apply.
        install("com.tencent.mobileqq");
        // The log match ignores case (.log and .LOG). keep.txt has another extension and must
        // stay.
        File a = file("tencent/msflogs/a.log", 100);
        File b = file("tencent/msflogs/b.LOG", 50);
        File keep = file("tencent/msflogs/keep.txt", 10);
        // the WeChat rule's app is not installed: its logs are not junk
        File wechat = file("tencent/micromsg/xlog/x.xlog", 10);
        helper.scan();

        List<TrashInfo> items = helper.getCategory(TrashClearUtils.CATE_APP_CACHE).trashInfoList;
        // All matching files make one item: 100 + 50 = 150 bytes.
        assertEquals(1, items.size());
        assertEquals("QQ logs", items.get(0).desc);
        assertEquals(150, items.get(0).size);

        clear();
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(keep.exists());
        assertTrue(wechat.exists());
    }

    @Test
    public void appCacheCleanerDeletesOnlyTickedCachesAndOnlyWithStoragePermission() throws Exception {
        install("com.example.reader");
        install("com.example.player");
        File reader = file("Android/data/com.example.reader/cache/a.tmp", 10).getParentFile();
        File player = file("Android/data/com.example.player/cache/b.tmp", 10).getParentFile();
        // Without storage permission, ticking has no effect and the cache stays.
        scanAndTick("com.example.reader");
        clear();
        assertTrue(reader.exists());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Scan again to get fresh items; with permission, only the ticked package's cache is
        // deleted.
        scanAndTick("com.example.reader");
        clear();
        assertFalse(reader.exists());
        assertTrue(player.exists());
    }

    @Test
    @Config(shadows = CacheDeletingShadow.class)
    public void appCacheCleanerByReflectionDeletesOnlyTickedCaches() {
        // deleted is static, so it is emptied before each use.
        CacheDeletingShadow.deleted.clear();
        AppInfo reader = new AppInfo();
        reader.pkgName = "com.example.reader";
        AppInfo player = new AppInfo();
        player.pkgName = "com.example.player";
        // reader keeps its default selection, which counts as ticked; player is unticked.
        player.selected = false;
        SdkConfig.useReflection = true;
        try {
            new AppCacheCleaner(app, new ArrayList<>(Arrays.asList(root.getPath()))).clearItems(Arrays.asList(reader, player));
        } finally {
            // Reset in finally so a failing call does not leave reflection on for later tests.
            SdkConfig.useReflection = false;
        }
        assertEquals(Arrays.asList("com.example.reader"), CacheDeletingShadow.deleted);
    }

    @Test
    public void backedUpAppDataStaysWhenItCannotBeMovedBack() throws Exception {
        // The backup and the check below both use the lower-case "android/data" spelling.
        file("android/data/com.example.reader/files/save.dat", 10);
        List<String> roots = Arrays.asList(root.getPath());
        List<String> subpaths = Arrays.asList("/com.example.reader/files");
        AppCacheCleaner.backupAppData(app, roots, subpaths);
        // the app writes its folder anew meanwhile, so the backup cannot be moved over it
        file("android/data/com.example.reader/files/new.dat", 10);
        AppCacheCleaner.restoreFromBackup(app, roots, subpaths);
        assertTrue(new File(root, "android/data/360CleanBackup/com.example.reader/files/save.dat").exists());
    }

    /** Test device: the packages whose caches the app asked the system to delete. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class CacheDeletingShadow extends ShadowApplicationPackageManager {
        /**
         * Static, so the test can read it after the shadow instance is gone.
         */
        static final List<String> deleted = new ArrayList<>();

        @Implementation
        protected void deleteApplicationCacheFiles(String packageName, IPackageDataObserver observer) {
            deleted.add(packageName);
            try {
                // Reports success to the observer, as the system does after a delete.
                observer.onRemoveCompleted(packageName, true);
            } catch (android.os.RemoteException e) {
                // A RemoteException fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    private void scanAndTick(String pkg) {
        helper.scan();
        for (TrashInfo info : helper.getCategory(TrashClearUtils.CATE_APP_CACHE).trashInfoList) {
            // Ticks exactly one package's item and unticks the rest.
            info.isSelected = info.packageName.equals(pkg);
        }
    }

    private void clear() throws Exception {
        // clear finishes asynchronously; this waits up to 10 s for onFinish.
        final CountDownLatch done = new CountDownLatch(1);
        helper.registerCallback(null, new IClear.ICallbackClear() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgressUpdate(int progress, int max, TrashInfo junkInfo) {
            }

            @Override
            public void onFinish(boolean isAll) {
                done.countDown();
            }
        }, null);
        helper.clear();
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private File file(String path, long size) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        return f;
    }
}
