package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TrashClearHelperTest {
    private Application app;
    private File root;
    private TrashClearHelper helper;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The scan works on external storage, which must report as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        helper = TrashClearHelper.create(app, "test");
        // Installs a package so that its folders count as an installed app's. Folders of packages
        // that are not installed count as leftovers.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.reader";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.reader";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void eachKindOfJunkGoesToItsCategory() throws Exception {
        // The APK match ignores case and finds files at any depth.
        file("a/b/old.APK", 10);
        // One byte over and exactly 10 MB: the big-file threshold is strictly greater than 10 ×
        // 1024 × 1024.
        file("Movies/film.mkv", 10 * 1024 * 1024 + 1);
        file("Movies/clip.mkv", 10 * 1024 * 1024);
        // A file in an installed app's cache folder; the item is named after the package.
        file("Android/data/com.example.reader/cache/c.bin", 7);
        // An obb folder of a package that is not installed is reported as leftover even when it is
        // empty.
        new File(root, "Android/obb/com.gone.game").mkdirs();
        helper.scan();

        assertEquals(list("old.APK"), descs(TrashClearUtils.CATE_APK));
        // only files over 10 MB are big files
        assertEquals(list("film.mkv"), descs(TrashClearUtils.CATE_BIGFILE));
        assertEquals(list("com.example.reader"), descs(TrashClearUtils.CATE_APP_CACHE));
        assertEquals(list("com.gone.game"), descs(TrashClearUtils.CATE_UNINSTALLED));
        // big files wait for the user's tick, other junk starts ticked
        assertFalse(helper.getCategory(TrashClearUtils.CATE_BIGFILE).trashInfoList.get(0).isSelected);
        assertTrue(helper.getCategory(TrashClearUtils.CATE_APK).trashInfoList.get(0).isSelected);
    }

    @Test
    public void appDataOtherThanCachesAndThisAppsOwnFolderAreNotJunk() throws Exception {
        // This file is over the big-file threshold but sits in app data outside a cache folder, so
        // it is not reported.
        file("Android/data/com.example.reader/files/book.bin", 11 * 1024 * 1024);
        // This app's own cache is skipped.
        file("Android/data/" + app.getPackageName() + "/cache/mine.tmp", 100);
        // A small, ordinary document is not junk either.
        file("Documents/notes.txt", 100);
        helper.scan();

        for (TrashCategory category : helper.getCategoryList()) {
            assertEquals(0, category.trashInfoList.size());
        }
    }

    @Test
    public void cleanNeverDeletesOutsideStorageOrThisAppsFolder() throws Exception {
        // Scan first so the categories exist; the items below are added by hand.
        helper.scan();
        File outside = File.createTempFile("outside", ".apk");
        File own = file("Android/data/" + app.getPackageName() + "/files/keep.apk", 5);
        File root2 = new File(root.getAbsolutePath());
        // Three ticked delete items the scan would never produce: a temp file outside storage, a
        // file in this app's own folder, and the storage root itself. None may be deleted.
        helper.getCategory(TrashClearUtils.CATE_APK).trashInfoList.add(item(outside.getAbsolutePath()));
        helper.getCategory(TrashClearUtils.CATE_APK).trashInfoList.add(item(own.getAbsolutePath()));
        helper.getCategory(TrashClearUtils.CATE_APK).trashInfoList.add(item(root.getAbsolutePath()));

        final CountDownLatch done = new CountDownLatch(1);
        // clear finishes asynchronously; the latch waits up to 10 s for onFinish.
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

        assertTrue(outside.exists());
        assertTrue(own.exists());
        assertTrue(root2.exists());
    }

    private TrashInfo item(String path) {
        TrashInfo info = new TrashInfo();
        info.path = path;
        info.type = TrashClearUtils.CATE_APK;
        info.clearType = TrashClearUtils.CLEAR_DELETE;
        info.isSelected = true;
        return info;
    }

    private List<String> descs(int type) {
        List<String> names = new ArrayList<>();
        for (TrashInfo info : helper.getCategory(type).trashInfoList) {
            names.add(info.desc);
        }
        return names;
    }

    private static List<String> list(String name) {
        List<String> names = new ArrayList<>();
        names.add(name);
        return names;
    }

    private File file(String path, long size) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        // setLength gives the file its exact size without writing the bytes.
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        return f;
    }
}
