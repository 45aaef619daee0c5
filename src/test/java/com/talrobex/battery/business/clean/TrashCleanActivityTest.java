package com.talrobex.battery.business.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.utils.FormatUtils;
import com.ralrobex.sdk.R;
import com.talrobex.battery.business.result.CommonResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.function.BooleanSupplier;

import unnamed.TrashLevelThreeItem;
import unnamed.TrashScanManager;
import unnamed.TreeNode;

/**
 * The tall screen and the 8000 px layout below keep every list row bound, so
 * findViewHolderForAdapterPosition can reach any row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class TrashCleanActivityTest {
    private Application app;
    private File root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        // Drops the shared scan manager so each test runs its own scan instead of reusing an
        // earlier one.
        TrashScanManager.instance = null;
    }

    @Test
    public void scanListsJunkByCategoryAndCleansOnlyTickedItems() throws Exception {
        // Storage access must be granted before the activity starts. Without it the screen
        // finishes and opens the permission screen, as the second test shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File apk = file("Download/game.apk", 2048);
        // 11 MB is expected to land under "Big files".
        File big = file("Movies/holiday.mp4", 11 * 1024 * 1024);
        // This keeps the cache directory, not the file, because the whole directory is expected to
        // be removed.
        File cache = file("Android/data/com.example.reader/cache/img.tmp", 4096).getParentFile();
        // Only an installed package's folder counts as app cache. com.gone.app is never installed,
        // so its empty folder counts as an uninstall leftover.
        install("com.example.reader");
        File leftover = new File(root, "Android/data/com.gone.app");
        assertTrue(leftover.mkdirs());
        // notes.txt fits no category and must not be listed at all.
        File notes = file("Documents/notes.txt", 100);

        TrashCleanActivity activity = Robolectric.buildActivity(TrashCleanActivity.class,
                TrashCleanActivity.getTrashCleanIntent()).setup().get();
        waitFor(() -> activity.scanFinished);
        RecyclerView list = activity.recyclerView;

        // each item shows under its category, with its size
        assertEquals(FormatUtils.formatTrashSize(2048), sizeOf(list, expand(list, "Installation packages", "game.apk")));
        assertEquals(FormatUtils.formatTrashSize(11 * 1024 * 1024), sizeOf(list, expand(list, "Big files", "holiday.mp4")));
        assertEquals(FormatUtils.formatTrashSize(4096), sizeOf(list, expand(list, "App cache", "com.example.reader")));
        // The leftover folder is empty, so it shows a size of 0.
        assertEquals(FormatUtils.formatTrashSize(0), sizeOf(list, expand(list, "Uninstall leftovers", "com.gone.app")));
        assertEquals(-1, row(list, "notes.txt"));

        // untick the .apk, tick the big file (it starts unticked)
        View apkBox = holder(list, row(list, "game.apk")).findViewById(R.id.cb_item);
        // Installation packages start ticked and big files start unticked, so each click flips
        // that default.
        assertTrue(((CheckBox) apkBox).isChecked());
        apkBox.performClick();
        View bigBox = holder(list, row(list, "holiday.mp4")).findViewById(R.id.cb_item);
        assertFalse(((CheckBox) bigBox).isChecked());
        bigBox.performClick();

        activity.cleanButton.performClick();
        waitFor(activity::isFinishing);

        assertFalse(big.exists());
        assertFalse(cache.exists());
        assertFalse(leftover.exists());
        assertTrue(apk.exists());
        assertTrue(notes.exists());
        // Cleaning the cache removes only the cache folder. The app's own data folder stays.
        assertTrue(new File(root, "Android/data/com.example.reader").exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("extra_page_type", 0));
        // Only ticked items are counted: 11 * 1024 * 1024 + 4096 = 11534336 + 4096 = 11538432. The
        // empty leftover adds 0 and the unticked apk is left out.
        assertEquals(11 * 1024 * 1024 + 4096L, result.getLongExtra("extra_trash_size", 0));
    }

    @Test
    public void withoutStoragePermissionThePermissionScreenComesFirst() {
        TrashCleanActivity clean = Robolectric.buildActivity(TrashCleanActivity.class,
                TrashCleanActivity.getTrashCleanIntent()).setup().get();
        // Without the permission, the screen finishes during setup.
        assertTrue(clean.isFinishing());
        Intent toPermission = shadowOf(clean).getNextStartedActivity();
        assertEquals(ApplyPermissionActivity.class.getName(), toPermission.getComponent().getClassName());

        ApplyPermissionActivity permission = Robolectric.buildActivity(ApplyPermissionActivity.class, toPermission).setup().get();
        permission.findViewById(R.id.btn_permission_grant).performClick();
        assertNotNull(shadowOf(permission).getLastRequestedPermission());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions are granted on the shadow first so the app's own checks agree with the
        // result codes. A result of 0 is PERMISSION_GRANTED for both.
        permission.onRequestPermissionsResult(shadowOf(permission).getLastRequestedPermission().requestCode,
                shadowOf(permission).getLastRequestedPermission().requestedPermissions, new int[]{0, 0});

        Intent next = shadowOf(permission).getNextStartedActivity();
        assertEquals(TrashCleanActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(permission.isFinishing());
    }

    private File file(String path, long size) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            // setLength gives the file its size without writing any content.
            raf.setLength(size);
        }
        return f;
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Taps the category row open (if shut) and returns the row of the item. */
    private int expand(RecyclerView list, String category, String item) {
        // It taps only when the item is not yet among the nodes, so a category that is already
        // open is left alone.
        if (row(list, item) < 0) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View v = holder(list, i);
                TextView title = v.findViewById(R.id.tv_cate_title);
                // Item rows have no category title and are skipped.
                if (title != null && category.equals(title.getText().toString())) {
                    v.performClick();
                    break;
                }
            }
            // A fresh layout gives the newly shown rows their holders.
            layout(list);
        }
        return row(list, item);
    }

    private int row(RecyclerView list, String item) {
        // This searches the adapter's nodes, not the views, so it finds items that are not bound.
        // It returns -1 when no description matches.
        java.util.List<TreeNode> nodes = ((com.ralrobex.sdk.trash.views.TreeViewAdapter) list.getAdapter()).nodes;
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).content instanceof TrashLevelThreeItem
                    && item.equals(((TrashLevelThreeItem) nodes.get(i).content).trashInfo.desc)) {
                return i;
            }
        }
        return -1;
    }

    private String sizeOf(RecyclerView list, int row) {
        return ((TextView) holder(list, row).findViewById(R.id.tv_item_size)).getText().toString();
    }

    private View holder(RecyclerView list, int row) {
        // findViewHolderForAdapterPosition returns null for a row that was never laid out, so
        // layout must run first.
        layout(list);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    private void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // This is a 10 s wall-clock limit. The final assert turns a timeout into a test failure.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
