package com.talrobex.battery.business.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.sdk.R;
import com.ralrobex.sdk.deep.BaseDeepClearActivity;
import com.ralrobex.sdk.repeat.list.LevelOneGroupBinder;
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
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.RepeatFileLevelTwoItem;
import unnamed.TreeNode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class DeepClearActivityTest {
    private File root;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // With storage mounted and both permissions granted, the scan can read files under the
        // external storage root and the delete can remove them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root = Environment.getExternalStorageDirectory();
    }

    @Test
    public void showsBigFilesVideosAndDuplicatesAndDeletesOnlyTheTickedCopy() throws Exception {
        // The test expects only the 12 MB zip among big files and only the 15 MB video among
        // videos; the 1 MB clip appears in neither.
        sized("Download/backup.zip", 12 * 1024 * 1024);
        sized("Movies/trip.mp4", 15 * 1024 * 1024);
        sized("Movies/clip.mp4", 1024 * 1024);
        // Two files with equal bytes form one duplicate group of two. other.jpg has different
        // bytes and must stay out of it.
        File first = written("DCIM/Camera/photo.jpg", "the same picture");
        File second = written("Pictures/photo (1).jpg", "the same picture");
        written("Documents/other.jpg", "another picture");

        DeepClearActivity activity = Robolectric.buildActivity(DeepClearActivity.class, DeepClearActivity.createIntent()).setup().get();
        waitFor(() -> activity.scanFinished);

        assertEquals(List.of("backup.zip"), names(activity.bigFileNodes));
        assertEquals(List.of("trip.mp4"), names(activity.videoNodes));
        assertEquals(1, activity.repeatNodes.size());
        TreeNode group = activity.repeatNodes.get(0);
        assertEquals(2, ((LevelOneGroupBinder.GroupItem) group.content).group.fileList.size());

        // on the duplicates tab, tick the copy in Pictures and delete it
        activity.findViewById(R.id.tv_deep_tab_repeat).performClick();
        RecyclerView list = activity.recyclerView;
        layout(list);
        int row = -1;
        // Without a break the last match wins, but the path is unique. If nothing matches, row
        // stays -1 and the view holder lookup below gets no holder.
        for (int i = 0; i < activity.adapter.nodes.size(); i++) {
            TreeNode node = activity.adapter.nodes.get(i);
            if (node.content instanceof RepeatFileLevelTwoItem
                    && ((RepeatFileLevelTwoItem) node.content).fileInfo.path.equals(second.getAbsolutePath())) {
                row = i;
            }
        }
        // A view holder exists only for a row that has been laid out, which is why the list was
        // laid out just above.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cb_repeat_file).performClick();
        activity.findViewById(R.id.btn_deep_delete).performClick();
        waitFor(activity::isFinishing);

        assertFalse(second.exists());
        assertTrue(first.exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(7, result.getIntExtra("extra_page_type", 0));
        // The freed size is the deleted copy's byte count: "the same picture" is 16 bytes in
        // UTF-8.
        assertEquals("the same picture".length(), result.getLongExtra("extra_deep_clean_trash_size", 0));
    }

    private List<String> names(List<TreeNode> nodes) {
        List<String> names = new ArrayList<>();
        for (TreeNode node : nodes) {
            names.add(((BaseDeepClearActivity.FileItem) node.content).info.name);
        }
        return names;
    }

    /**
     * setLength makes the file exactly size bytes long without writing any content.
     */
    private File sized(String path, long size) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        return f;
    }

    private File written(String path, String text) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes("UTF-8"));
        }
        return f;
    }

    /**
     * Posted work runs first so the adapter holds its nodes. The exact 1080x8000 size is then tall
     * enough to lay out every row.
     */
    private void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    /**
     * Polls for up to 10 seconds, idling the main looper each round so results posted back to it
     * are delivered. The final assert fails if the condition never became true.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
