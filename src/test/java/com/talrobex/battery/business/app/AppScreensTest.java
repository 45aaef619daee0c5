package com.talrobex.battery.business.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.superpower.good.R;
import com.talrobex.battery.business.clean.RunningAppsShadow;
import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.battery.business.result.fragment.CommonResultFragment;
import com.talrobex.function.download.mgr.ApkDownloadAdTest;
import com.talrobex.framework.view.NaviBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import localserver.LocalServer;
import unnamed.SystemUtils;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    /**
     * The local server's configs and files are static and shared by every test in the JVM.
     */
    @After
    public void tearDown() {
        LocalServer.configs.remove("necessary_app");
        LocalServer.files.clear();
    }

    @Test
    public void apkCleanListsTheApkFilesAndDeletesOnlyTheTickedOne() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The sizes differ, so the freed figure proves that only old.apk's 3000 bytes went.
        File kept = apk("Download/keep.apk", 1024);
        File old = apk("Download/old.apk", 3000);
        AppManageActivity activity = Robolectric.buildActivity(AppManageActivity.class,
                AppManageActivity.createIntent()).setup().get();
        // The files are listed off the main thread, so the test polls until both appear.
        RunningAppsShadow.waitFor(() -> activity.packages.size() == 2);
        RecyclerView list = activity.findViewById(R.id.rv_install_pkg);
        // Until the list is laid out there are no view holders, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Both start ticked; the user unticks the one to keep.
        TextView row = (TextView) list.findViewHolderForAdapterPosition(0).itemView;
        // The row order is not fixed, so the row to untick is found by its text.
        if (!row.getText().toString().equals("keep.apk")) {
            row = (TextView) list.findViewHolderForAdapterPosition(1).itemView;
        }
        row.performClick();
        activity.findViewById(R.id.btn_install_pkg_delete).performClick();

        assertTrue(kept.exists());
        assertFalse(old.exists());
        CommonResultActivity page = Robolectric.buildActivity(CommonResultActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The result page fills its header after a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        TextView header = ((CommonResultFragment) page.currentFragment).header.headerView.findViewById(R.id.tv_title);
        assertEquals("1 packages deleted, " + SystemUtils.formatSizeTwoDecimals(3000, false) + " freed",
                header.getText().toString());
    }

    @Test
    public void necessaryAppsListsTheServedAppsAndATapDownloadsOneAndOffersItsInstall() throws Exception {
        ApkDownloadAdTest.forgetFileProviderPaths();
        Application app = RuntimeEnvironment.getApplication();
        String base = app.getString(R.string.server_base_url);
        LocalServer.start(base);
        // The one nonzero byte lets the comparison tell a real copy from an all-zero file of the
        // same size.
        byte[] apk = new byte[4096];
        apk[7] = 7;
        LocalServer.files.put("notes.apk", apk);
        // Only notes.apk is served; Maps is listed but never tapped.
        LocalServer.configs.put("necessary_app", new JSONObject().put("items", new JSONArray()
                .put(new JSONObject().put("type", "download").put("title", "Notes").put("package_name", "com.example.notes")
                        .put("url", new URL(new URL(base), "/download/notes.apk").toString()))
                .put(new JSONObject().put("type", "download").put("title", "Maps").put("package_name", "com.example.maps")
                        .put("url", new URL(new URL(base), "/download/maps.apk").toString()))));
        AppNecessaryActivity activity = Robolectric.buildActivity(AppNecessaryActivity.class,
                AppNecessaryActivity.createIntent()).setup().get();
        RunningAppsShadow.waitFor(() -> activity.adapter.getCount() == 2);
        assertEquals("Notes", activity.adapter.getItem(0));
        assertEquals("Maps", activity.adapter.getItem(1));

        ListView list = activity.findViewById(R.id.lv_necessary_app);
        shadowOf(list).performItemClick(0);
        Intent[] install = new Intent[1];
        // The lambda can capture only an effectively final local, hence the one-slot array. The
        // install screen is started from the application context once the background download
        // ends.
        RunningAppsShadow.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(activity.apps.get(0).downloadTask.apkPath).toPath()));
    }

    @Test
    public void necessaryAppsOfflineSaysSoAndBothScreensHaveTheirTitleAndBack() throws Exception {
        // The restart in finally uses the same base URL, so later tests find the server again.
        LocalServer.stop();
        try {
            AppNecessaryActivity necessary = Robolectric.buildActivity(AppNecessaryActivity.class,
                    AppNecessaryActivity.createIntent()).setup().get();
            RunningAppsShadow.waitFor(() -> "No network connection".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, necessary.adapter.getCount());
            assertTitleAndBack(necessary, "Necessary Apps");
        } finally {
            LocalServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_base_url));
        }
        assertTitleAndBack(Robolectric.buildActivity(AppManageActivity.class, AppManageActivity.createIntent()).setup().get(),
                "APK Clean");
    }

    private static void assertTitleAndBack(Activity screen, String title) {
        NaviBar bar = screen.findViewById(R.id.navi_bar);
        assertEquals(title, bar.titleView.getText().toString());
        // The first child of the NaviBar is taken as its back control.
        bar.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * setLength gives the file its size without writing any content.
     */
    private static File apk(String path, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
        return file;
    }
}
