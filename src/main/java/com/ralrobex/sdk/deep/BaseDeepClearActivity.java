package com.ralrobex.sdk.deep;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileGroup;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileInfo;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileScanner;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;
import com.qihoo.cleandroid.sdk.utils.StorageDeviceUtils;
import com.ralrobex.sdk.R;
import com.ralrobex.sdk.repeat.list.LevelOneGroupBinder;
import com.ralrobex.sdk.repeat.list.LevelTwoFileBinder;
import com.ralrobex.sdk.trash.views.TreeViewAdapter;
import com.ralrobex.sdk.trash.views.TreeViewBinder;
import com.talrobex.framework.base.BaseFrameActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import clear.sdk.AppInfo;
import clear.sdk.FileTypeDetector;
import clear.sdk.MediaFileScanner;
import clear.sdk.TrashScan;
import unnamed.ClearSdkInitializer;
import unnamed.DeletingFileDialog;
import unnamed.FileLastModifiedComparator;
import unnamed.ItemLayout;
import unnamed.LastModifiedComparator;
import unnamed.RepeatFileLevelTwoItem;
import unnamed.SelectionListener;
import unnamed.FileSelectionListener;
import unnamed.TaskDispatcher;
import unnamed.TreeNode;

/**
 * The deep clean screen: scans shared storage for big files and videos (MediaFileScanner) and
 * duplicate files (RepeatFileScanner), shows them on three tabs to tick, deletes the ticked ones
 * and hands the freed size to onClearFinished.
 */
public abstract class BaseDeepClearActivity extends BaseFrameActivity
        implements LevelOneGroupBinder.GroupCheckListener, SelectionListener, FileSelectionListener {
    public static final int TAB_BIG_FILES = 0;
    public static final int TAB_VIDEOS = 1;
    public static final int TAB_REPEAT_FILES = 2;
    /** How deep the storage walk goes below a root. */
    public static final int MAX_DEPTH = 8;

    public RecyclerView recyclerView;
    public TreeViewAdapter adapter;
    public TextView stateView;
    public Button deleteButton;
    public TextView[] tabViews;
    public int currentTab;
    public final List<TreeNode> bigFileNodes = new ArrayList<>();
    public final List<TreeNode> videoNodes = new ArrayList<>();
    public final List<TreeNode> repeatNodes = new ArrayList<>();
    public boolean scanFinished;
    public boolean deleting;
    public DeletingFileDialog deletingDialog;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState);
    }

    public void initActivity(Bundle savedInstanceState) {
        setContentView(R.layout.deep_activity_clear);
        recyclerView = findViewById(R.id.rv_deep);
        stateView = findViewById(R.id.tv_deep_state);
        deleteButton = findViewById(R.id.btn_deep_delete);
        tabViews = new TextView[]{findViewById(R.id.tv_deep_tab_big), findViewById(R.id.tv_deep_tab_video),
                findViewById(R.id.tv_deep_tab_repeat)};
        for (int i = 0; i < tabViews.length; i++) {
            final int tab = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        LevelOneGroupBinder groupBinder = new LevelOneGroupBinder();
        groupBinder.listener = this;
        LevelTwoFileBinder copyBinder = new LevelTwoFileBinder();
        copyBinder.listener = this;
        List<TreeViewBinder> binders = new ArrayList<>();
        binders.add(new FileBinder());
        binders.add(groupBinder);
        binders.add(copyBinder);
        adapter = new TreeViewAdapter(binders);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Stays off until the scan finishes; onSelectionChanged turns it on.
        deleteButton.setEnabled(false);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        stateView.setText(R.string.deep_scanning);
        showTab(TAB_BIG_FILES);
        startScan();
    }

    /** Leaves the screen (back). */
    public abstract void onExit();

    /** Called once the ticked files are deleted; trashSize is the freed size. */
    public abstract void onClearFinished(long trashSize);

    @Override
    public void onBackPressed() {
        onExit();
    }

    public void showTab(int tab) {
        currentTab = tab;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setBackgroundResource(i == tab ? R.color.deep_tab_on : R.color.deep_tab_off);
        }
        // Any tab other than 0 or 1 shows the duplicate groups.
        adapter.setNodes(tab == TAB_BIG_FILES ? bigFileNodes : tab == TAB_VIDEOS ? videoNodes : repeatNodes);
    }

    /** Scans on the background executor; the lists fill in on the main thread. */
    public void startScan() {
        TaskDispatcher.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the background thread; the SDK is set up before any scanner is made.
                ClearSdkInitializer.init();
                final List<String> roots = StorageDeviceUtils.getCanWriteStorageWithoutRoot(BaseDeepClearActivity.this);
                final LinkedHashMap<String, AppInfo> found = new LinkedHashMap<>();
                MediaFileScanner scanner = new MediaFileScanner(BaseDeepClearActivity.this, new TrashScan.ItemCallback() {
                    @Override
                    public void onItemFound(AppInfo item) {
                        // Keeps the first item per path, so a file reported more than once is
                        // listed once; the LinkedHashMap keeps the order found.
                        if (!found.containsKey(item.path)) found.put(item.path, item);
                    }
                });
                for (String root : roots) {
                    walk(scanner, new File(root), null, 0);
                }
                scanner.scanVideos(roots);
                // The duplicate scan runs after the media scan, on the same background thread.
                final List<RepeatFileGroup> groups = new RepeatFileScanner().scan(roots);
                TaskDispatcher.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The lists are built only on the main thread, and not at all once the
                        // activity is destroyed.
                        if (!destroyed) onScanFinished(new ArrayList<>(found.values()), groups);
                    }
                });
            }
        });
    }

    /** Hands every file under dir to the scanner, with the top-level folder it lies in. */
    private void walk(MediaFileScanner scanner, File dir, String topFolder, int depth) {
        File[] files = dir.listFiles();
        // listFiles gives null for a folder it cannot read; such a folder is skipped.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                // A folder listed at depth 8 still has its files scanned, but its subfolders are
                // not entered. The first folder under a root names the top folder for everything
                // below it.
                if (depth < MAX_DEPTH) walk(scanner, file, topFolder == null ? file.getName() : topFolder, depth + 1);
            } else {
                // Files lying directly in a root get "" as their top folder.
                scanner.scanFile(false, new com.qihoo.cleandroid.sdk.i.JniFileInfo(file),
                        topFolder == null ? "" : topFolder, file.getAbsolutePath());
            }
        }
    }

    /** Big files by size, largest first; videos newest first; copies of a duplicate oldest first. */
    public void onScanFinished(List<AppInfo> items, List<RepeatFileGroup> groups) {
        scanFinished = true;
        List<AppInfo> bigFiles = new ArrayList<>();
        List<AppInfo> videos = new ArrayList<>();
        for (AppInfo item : items) {
            // Anything not typed as video is counted as a big file.
            if (item.type == FileTypeDetector.TYPE_VIDEO) {
                videos.add(item);
            } else {
                bigFiles.add(item);
            }
        }
        Collections.sort(bigFiles, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                // Descending by size; Long.compare avoids the overflow that subtracting two longs
                // could cause.
                return Long.compare(b.size, a.size);
            }
        });
        for (AppInfo item : bigFiles) {
            bigFileNodes.add(new TreeNode(new FileItem(item)));
        }
        for (AppInfo item : sortByTime(videos, new FileLastModifiedComparator())) {
            videoNodes.add(new TreeNode(new FileItem(item)));
        }
        for (int i = 0; i < groups.size(); i++) {
            RepeatFileGroup group = groups.get(i);
            HashMap<String, RepeatFileInfo> byPath = new HashMap<>();
            List<File> files = new ArrayList<>();
            for (RepeatFileInfo info : group.fileList) {
                // Copies are matched back by path after sorting, so info.path must equal the
                // string File.getAbsolutePath gives for it.
                byPath.put(info.path, info);
                files.add(new File(info.path));
            }
            Collections.sort(files, new LastModifiedComparator(new FileLastModifiedComparator()));
            TreeNode groupNode = new TreeNode(new LevelOneGroupBinder.GroupItem(group));
            // Groups start open so their copies show at once.
            groupNode.expanded = true;
            for (File file : files) {
                // Each copy carries the index of its group in groups.
                groupNode.addChild(new TreeNode(new RepeatFileLevelTwoItem(byPath.get(file.getAbsolutePath()), i)));
            }
            repeatNodes.add(groupNode);
        }
        ((TextView) findViewById(R.id.tv_deep_tab_big)).setText(getString(R.string.deep_tab_big, bigFileNodes.size()));
        ((TextView) findViewById(R.id.tv_deep_tab_video)).setText(getString(R.string.deep_tab_video, videoNodes.size()));
        ((TextView) findViewById(R.id.tv_deep_tab_repeat)).setText(getString(R.string.deep_tab_repeat, repeatNodes.size()));
        // Reapplies the current tab, which may have changed during the scan, so the adapter shows
        // the filled list.
        showTab(currentTab);
        // Now that scanFinished is true, this also turns the delete button on.
        onSelectionChanged();
    }

    /**
     * Sorts items by sorting their Files with fileComparator, then maps each File back by absolute
     * path. Paths must be unique and absolute; with duplicate paths the map keeps only the last
     * item.
     */
    private static List<AppInfo> sortByTime(List<AppInfo> items, Comparator fileComparator) {
        HashMap<String, AppInfo> byPath = new HashMap<>();
        List<File> files = new ArrayList<>();
        for (AppInfo item : items) {
            byPath.put(item.path, item);
            files.add(new File(item.path));
        }
        Collections.sort(files, fileComparator);
        List<AppInfo> sorted = new ArrayList<>();
        for (File file : files) {
            sorted.add(byPath.get(file.getAbsolutePath()));
        }
        return sorted;
    }

    /** The ticked files of all three tabs, with their sizes. */
    public LinkedHashMap<String, Long> getSelectedFiles() {
        // The order is big files, videos, then copies. A path ticked on two tabs, such as a big
        // file that is also a copy, is kept once, so its size counts once.
        LinkedHashMap<String, Long> selected = new LinkedHashMap<>();
        for (TreeNode node : bigFileNodes) {
            FileItem item = (FileItem) node.content;
            if (item.selected) selected.put(item.info.path, item.info.size);
        }
        for (TreeNode node : videoNodes) {
            FileItem item = (FileItem) node.content;
            if (item.selected) selected.put(item.info.path, item.info.size);
        }
        for (TreeNode groupNode : repeatNodes) {
            for (TreeNode node : groupNode.children) {
                RepeatFileInfo info = ((RepeatFileLevelTwoItem) node.content).fileInfo;
                if (info.isSelected) selected.put(info.path, info.size);
            }
        }
        return selected;
    }

    /** Brings the state line and the delete button up to date with the ticks. */
    public void onSelectionChanged() {
        long size = 0;
        // The sum of the ticked sizes; 0 when nothing is ticked.
        for (long fileSize : getSelectedFiles().values()) {
            size += fileSize;
        }
        stateView.setText(getString(R.string.deep_selected, FormatUtils.formatTrashSize(size)));
        deleteButton.setText(getString(R.string.deep_delete_button, FormatUtils.formatTrashSize(size)));
        // The button follows isEnabled, not the tick count; deleteSelected catches an empty
        // selection.
        deleteButton.setEnabled(isEnabled());
    }

    @Override
    public void onGroupCheckChanged(RepeatFileGroup group, boolean selectAll, int position) {
        // Ticks are ignored before the scan ends and while deleting.
        if (!isEnabled()) return;
        for (RepeatFileInfo info : group.fileList) {
            info.isSelected = selectAll;
        }
        // The group is refreshed after its copies change and before the rows are redrawn.
        group.refresh();
        adapter.notifyDataSetChanged();
        onSelectionChanged();
    }

    @Override
    public void onSelected(int position) {
        setCopySelected(position, true);
    }

    @Override
    public void onDeselected(int position) {
        setCopySelected(position, false);
    }

    /**
     * position indexes adapter.nodes. Positions out of range are ignored, and so are ticks while
     * disabled.
     */
    private void setCopySelected(int position, boolean selected) {
        if (position < 0 || position >= adapter.nodes.size() || !isEnabled()) return;
        TreeNode node = adapter.nodes.get(position);
        ((RepeatFileLevelTwoItem) node.content).fileInfo.isSelected = selected;
        ((LevelOneGroupBinder.GroupItem) node.parent.content).group.refresh();
        adapter.notifyDataSetChanged();
        onSelectionChanged();
    }

    /** Deletes the ticked files; at least one must be ticked. */
    public void deleteSelected() {
        List<String> paths = new ArrayList<>(getSelectedFiles().keySet());
        if (paths.isEmpty()) {
            Toast.makeText(this, R.string.deep_choose_one, Toast.LENGTH_SHORT).show();
            return;
        }
        // isEnabled refuses a second delete while one is running, or before the scan ends.
        if (isEnabled()) onSelected(paths);
    }

    /** Ticks and deletes are taken only after the scan and while nothing is being deleted. */
    @Override
    public boolean isEnabled() {
        return scanFinished && !deleting;
    }

    /** Deletes the chosen files in the background behind the deleting dialog. */
    @Override
    public void onSelected(final List<String> selectedFiles) {
        // Set before the work starts, so ticks and further deletes are refused until it ends.
        deleting = true;
        deleteButton.setEnabled(false);
        deletingDialog = new DeletingFileDialog(this);
        deletingDialog.show();
        TaskDispatcher.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                long freed = 0;
                for (String path : selectedFiles) {
                    File file = new File(path);
                    // The size is read before deleting, and only files that are really deleted add
                    // to freed; a missing file reads as 0.
                    long size = file.length();
                    if (file.delete()) freed += size;
                }
                final long trashSize = freed;
                TaskDispatcher.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is reset and the dialog dismissed even when the activity is
                        // destroyed; only the callback is skipped.
                        deleting = false;
                        deletingDialog.dismiss();
                        if (!destroyed) onClearFinished(trashSize);
                    }
                });
            }
        });
    }

    /** Content of a big-file or video row. */
    public static class FileItem implements ItemLayout {
        public final AppInfo info;
        public boolean selected;

        public FileItem(AppInfo info) {
            this.info = info;
        }

        @Override
        public int getLayoutId() {
            return R.layout.deep_item_file;
        }
    }

    /** Binds a big-file or video row: name, folder, size and tick box. */
    public class FileBinder extends TreeViewBinder {
        @Override
        public int getLayoutId() {
            return R.layout.deep_item_file;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(View v) {
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void bindView(RecyclerView.ViewHolder holder, int position, TreeNode node) {
            final FileItem item = (FileItem) node.content;
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.tv_deep_file_name)).setText(item.info.name);
            ((TextView) v.findViewById(R.id.tv_deep_file_path)).setText(item.info.path);
            ((TextView) v.findViewById(R.id.tv_deep_file_size)).setText(FormatUtils.formatTrashSize(item.info.size));
            final CheckBox box = v.findViewById(R.id.cb_deep_file);
            // Rows are recycled, so the box is set from the item on every bind.
            box.setChecked(item.selected);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isEnabled()) {
                        item.selected = box.isChecked();
                        onSelectionChanged();
                    } else {
                        // While disabled, the click is undone by restoring the stored tick.
                        box.setChecked(item.selected);
                    }
                }
            });
        }
    }
}
