package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashClearUtils;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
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
        install("com.tencent.mobileqq");
        File a = file("tencent/msflogs/a.log", 100);
        File b = file("tencent/msflogs/b.LOG", 50);
        File keep = file("tencent/msflogs/keep.txt", 10);
        // the WeChat rule's app is not installed: its logs are not junk
        File wechat = file("tencent/micromsg/xlog/x.xlog", 10);
        helper.scan();

        List<TrashInfo> items = helper.getCategory(TrashClearUtils.CATE_APP_CACHE).trashInfoList;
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
        scanAndTick("com.example.reader");
        clear();
        assertTrue(reader.exists());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        scanAndTick("com.example.reader");
        clear();
        assertFalse(reader.exists());
        assertTrue(player.exists());
    }

    private void scanAndTick(String pkg) {
        helper.scan();
        for (TrashInfo info : helper.getCategory(TrashClearUtils.CATE_APP_CACHE).trashInfoList) {
            info.isSelected = info.packageName.equals(pkg);
        }
    }

    private void clear() throws Exception {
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
