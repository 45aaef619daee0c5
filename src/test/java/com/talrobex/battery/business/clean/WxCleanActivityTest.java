package com.talrobex.battery.business.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.utils.FormatUtils;
import com.ralrobex.sdk.R;
import com.ralrobex.sdk.wxqq.SpecialCategoryFragment;
import com.talrobex.battery.business.result.CommonResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class WxCleanActivityTest {
    /**
     * The account folder under tencent/micromsg. Cache and picture files sit inside it, while
     * Download and old sit directly under micromsg.
     */
    private static final String UID = "0123456789abcdef0123456789abcdef";
    private File root;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granted here so the permission screen forwards to the WeChat screen without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root = Environment.getExternalStorageDirectory();
    }

    @Test
    public void listsWeChatCategoriesWithSizesShowsTheirFilesAndCleansTheTickedOnes() throws Exception {
        // Each category gets a different size so each displayed size identifies its file.
        File cache = file("tencent/micromsg/" + UID + "/sns/feed.tmp", 4096);
        File received = file("tencent/micromsg/Download/report.pdf", 2048);
        File picture = file("tencent/micromsg/" + UID + "/image2/photo.jpg", 1000);
        File old = file("tencent/micromsg/old/history.dat", 500);

        // Access is granted: the permission screen opens the WeChat clean screen at once.
        ApplyPermissionActivity ask = Robolectric.buildActivity(ApplyPermissionActivity.class, WxCleanActivity.getWxCleanIntent()).setup().get();
        Intent open = shadowOf(ask).getNextStartedActivity();
        assertEquals(WxCleanActivity.class.getName(), open.getComponent().getClassName());
        WxCleanActivity activity = Robolectric.buildActivity(WxCleanActivity.class, open).setup().get();
        // The category list lives in the fragment's view, so both the fragment and its view must
        // exist before the list is looked up.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_wx_content) instanceof SpecialCategoryFragment
                && activity.getSupportFragmentManager().findFragmentById(R.id.fl_wx_content).getView() != null);
        RecyclerView list = activity.findViewById(R.id.rv_wx_category);

        assertEquals(FormatUtils.formatTrashSize(4096), size(list, "Cache"));
        assertEquals(FormatUtils.formatTrashSize(2048), size(list, "Received files"));
        assertEquals(FormatUtils.formatTrashSize(1000), size(list, "Chat pictures"));
        assertEquals(FormatUtils.formatTrashSize(500), size(list, "Historical Data"));

        // the detail tab of a category lists its files
        row(list, "Received files").performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialCleanDetailTabActivity.class.getName(), detail.getComponent().getClassName());
        SpecialCleanDetailTabActivity tab = Robolectric.buildActivity(SpecialCleanDetailTabActivity.class, detail).setup().get();
        RecyclerView files = tab.findViewById(R.id.rv_wx_detail);
        layout(files);
        // Only report.pdf is under Received files.
        assertEquals(1, files.getAdapter().getItemCount());
        assertEquals("report.pdf", ((TextView) files.getChildAt(0).findViewById(R.id.tv_wx_file_name)).getText().toString());

        // cache is ticked at first; tick the received files too and clean
        row(list, "Received files").findViewById(R.id.cb_wx_cate).performClick();
        activity.findViewById(R.id.btn_wx_clean).performClick();
        waitFor(activity::isFinishing);

        assertFalse(cache.exists());
        assertFalse(received.exists());
        assertTrue(picture.exists());
        assertTrue(old.exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonResultActivity.class.getName(), result.getComponent().getClassName());
        // Type 3 is used for the WeChat result, while trash clean sends 1.
        assertEquals(3, result.getIntExtra("extra_page_type", 0));
        // Only Cache and Received files are counted: 4096 + 2048 = 6144. Pictures and history
        // stay.
        assertEquals(4096 + 2048L, result.getLongExtra("extra_trash_size", 0));
    }

    private String size(RecyclerView list, String title) {
        return ((TextView) row(list, title).findViewById(R.id.tv_wx_cate_size)).getText().toString();
    }

    private View row(RecyclerView list, String title) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // Only attached children are searched, hence the layout first. A missing title fails
            // the test.
            if (title.equals(((TextView) v.findViewById(R.id.tv_wx_cate_title)).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private File file(String path, long size) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        return f;
    }

    private void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round moves the main looper clock 100 ms forward so delayed messages run. The
            // total is still capped at 10 s of wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
