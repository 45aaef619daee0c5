package com.talrobex.battery.business.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.talrobex.function.download.mgr.ApkDownloadMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.CancelConfirmDialog;
import unnamed.DownloadTask;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadActivityTest {

    /**
     * Runs both before and after each test, because the download list lives in a shared singleton.
     */
    @Before
    @After
    public void forgetDownloads() {
        ApkDownloadMgr.getInstance().downloadTasks.clear();
    }

    @Test
    public void deletingADownloadRemovesItsFileAndTheLastShowsTheEmptyView() throws Exception {
        // List order follows the order of adding. Position 0 is star first, then moon once star is
        // gone.
        File star = downloaded("Star Game", "star.apk");
        File moon = downloaded("Moon Game", "moon.apk");
        AppDownloadActivity activity = Robolectric.buildActivity(AppDownloadActivity.class).setup().get();
        assertEquals(2, activity.listView.getAdapter().getCount());

        delete(activity, 0);
        assertFalse(star.exists());
        assertTrue(moon.exists());
        assertEquals(1, activity.listView.getAdapter().getCount());
        assertEquals(View.GONE, activity.emptyView.getVisibility());

        delete(activity, 0);
        assertFalse(moon.exists());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.listView.getVisibility());
    }

    private static File downloaded(String name, String fileName) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        DownloadTask task = new DownloadTask();
        task.displayName = name;
        task.apkPath = file.getAbsolutePath();
        task.url = "http://127.0.0.1/" + fileName;
        // Progress 100 together with a file on disk makes this a finished download.
        task.progress = 100;
        ApkDownloadMgr.getInstance().downloadTasks.add(task);
        return file;
    }

    /** Taps the row and confirms the delete dialog. */
    private static void delete(AppDownloadActivity activity, int position) {
        // The tap only opens the confirm dialog. The file goes only after continue is pressed.
        shadowOf(activity.listView).performItemClick(position);
        CancelConfirmDialog dialog = (CancelConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.continueButton.performClick();
    }
}
