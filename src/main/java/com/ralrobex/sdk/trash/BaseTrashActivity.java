package com.ralrobex.sdk.trash;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.i.trashclear.ResultInfo;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashClearUtils;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;
import com.ralrobex.sdk.R;
import com.ralrobex.sdk.trash.adapter.LevelTwoNodeBinder;
import com.ralrobex.sdk.trash.views.TreeViewAdapter;
import com.ralrobex.sdk.trash.views.TreeViewBinder;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.HintView;

import java.util.ArrayList;
import java.util.List;

import unnamed.HintViewHider;
import unnamed.ItemLayout;
import unnamed.JunkCategoryConfig;
import unnamed.MainHandler;
import unnamed.ScanResult;
import unnamed.TrashCategoryBinder;
import unnamed.TrashLevelThreeItem;
import unnamed.TrashScanManager;
import unnamed.TrashTreeNode;
import unnamed.TreeNode;

/**
 * The junk clean screen: scans through TrashScanManager, shows the junk as a tree of categories
 * (JunkCategoryConfig) and items to tick, cleans the ticked items and hands the freed size to
 * onCleanFinished. The first row is a header with the sizes and a place for a banner
 * (onAttachScanBanner).
 */
public abstract class BaseTrashActivity extends BaseFrameActivity
        implements TrashScanManager.ScanCallback, TrashScanManager.ClearCallback {

    public RecyclerView recyclerView;
    public TreeViewAdapter trashAdapter;
    public HintView hintView;
    public Button cleanButton;
    /**
     * Kept for the life of the screen and always first in rootNodes; every notifyItemChanged(0)
     * relies on it being row 0.
     */
    public final TreeNode headerNode = new TreeNode(new HeaderItem());
    public final JunkCategoryConfig categoryConfig = new JunkCategoryConfig();
    public final List<TreeNode> rootNodes = new ArrayList<>();
    public ScanResult scanResult;
    public boolean scanFinished;
    public String stateText = "";
    public long foundSize;
    public long cleaningSize;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.trash_activity_clean);
        initView();
    }

    public void initView() {
        recyclerView = findViewById(R.id.rv_trash);
        hintView = findViewById(R.id.hv_trash_hint);
        cleanButton = findViewById(R.id.btn_trash_clean);
        TrashCategoryBinder categoryBinder = new TrashCategoryBinder();
        categoryBinder.activity = this;
        categoryBinder.config = categoryConfig;
        LevelTwoNodeBinder itemBinder = new LevelTwoNodeBinder();
        itemBinder.activity = this;
        List<TreeViewBinder> binders = new ArrayList<>();
        binders.add(new HeaderBinder());
        binders.add(categoryBinder);
        binders.add(itemBinder);
        trashAdapter = new TreeViewAdapter(binders);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(trashAdapter);
        // The header goes first so it sits at position 0 before any scan result.
        rootNodes.add(headerNode);
        trashAdapter.setNodes(rootNodes);
        // Stays off until onSelectionChanged runs after the scan.
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startClean();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible; scanFinished keeps a return to the
        // screen from scanning again.
        if (!scanFinished && !isFinishing()) {
            TrashScanManager.getInstance().startScan(this);
        }
    }

    @Override
    public void onDestroy() {
        TrashScanManager manager = TrashScanManager.getInstance();
        // The manager is a singleton that outlives this screen; drop the screen from both of its
        // callback lists.
        manager.scanCallbacks.remove(this);
        manager.clearCallbacks.remove(this);
        super.onDestroy();
    }

    public void onScanStart() {
        hintView.showHint(HintView.State.LOADING, getString(R.string.trash_scanning), "");
        stateText = getString(R.string.trash_scanning);
        trashAdapter.notifyItemChanged(0);
    }

    /** Called with the header's banner container each time the header row is bound. */
    public void onAttachScanBanner(ViewGroup container) {
    }

    /** Called once the ticked junk is cleaned; selectJunksSize is the freed size. */
    public abstract void onCleanFinished(boolean empty, long selectJunksSize);

    @Override
    public void onScanProgress(int progress, int max) {
        // The max of 1 keeps max 0 from dividing by zero. Example: progress 3 of max 12 gives 3 *
        // 100 / 12 = 25%.
        stateText = getString(R.string.trash_scanning) + " " + (progress * 100 / Math.max(max, 1)) + "%";
        trashAdapter.notifyItemChanged(0);
    }

    @Override
    public void onJunkFound(long totalSize, long cleanSize) {
        // Only the total is shown; cleanSize is not used here.
        foundSize = totalSize;
        trashAdapter.notifyItemChanged(0);
    }

    @Override
    public void onScanFinished(boolean isCancel, ScanResult result) {
        // A scan can end after the screen is gone; nothing is built then.
        if (destroyed) {
            return;
        }
        scanFinished = true;
        scanResult = result;
        // Rebuilt from scratch: the header, then categories in categoryConfig.categoryIds order
        // rather than the result's. Types missing from the config get no row, and a type found
        // twice gets two rows.
        rootNodes.clear();
        rootNodes.add(headerNode);
        for (int type : categoryConfig.categoryIds) {
            for (TrashCategory category : result.categoryList) {
                if (category.type != type) continue;
                TrashTreeNode node = new TrashTreeNode(new CategoryItem(), category);
                for (TrashInfo info : category.trashInfoList) {
                    node.addChild(new TreeNode(new TrashLevelThreeItem(info)));
                }
                rootNodes.add(node);
            }
        }
        // Replaces the running value from onJunkFound with the total over every category in the
        // result, shown or not.
        foundSize = TrashClearUtils.getResultInfo(result.categoryList).size;
        trashAdapter.setNodes(rootNodes);
        MainHandler.post(new HintViewHider(hintView));
        // Fills the header and the button and turns the button on.
        onSelectionChanged();
    }

    /** Brings the header and the clean button up to date with the ticks. */
    public void onSelectionChanged() {
        if (scanResult == null) return;
        ResultInfo info = TrashClearUtils.getResultInfo(scanResult.categoryList);
        stateText = getString(R.string.trash_selected, FormatUtils.formatTrashSize(info.selectedSize));
        // Also on with nothing ticked; startClean answers that case with a toast.
        cleanButton.setEnabled(true);
        cleanButton.setText(getString(R.string.trash_clean_button, FormatUtils.formatTrashSize(info.selectedSize)));
        trashAdapter.notifyItemChanged(0);
    }

    /** Cleans the ticked items; at least one must be ticked. */
    public void startClean() {
        TrashScanManager manager = TrashScanManager.getInstance();
        // Nothing to clean before a scan result exists or while the manager has no helper.
        if (scanResult == null || manager.helper == null) return;
        ResultInfo info = TrashClearUtils.getResultInfo(scanResult.categoryList);
        if (info.selectedCount == 0) {
            Toast.makeText(this, R.string.trash_choose_one, Toast.LENGTH_SHORT).show();
            return;
        }
        // Saved now because this is the size onCleanFinished reports, not a size measured after
        // the clean.
        cleaningSize = info.selectedSize;
        cleanButton.setEnabled(false);
        hintView.showHint(HintView.State.LOADING, getString(R.string.trash_cleaning), "");
        manager.clearing = true;
        // The check keeps a second clean from registering this screen twice.
        if (!manager.clearCallbacks.contains(this)) manager.clearCallbacks.add(this);
        manager.helper.clear();
    }

    @Override
    public void onClearFinished(boolean isAll) {
        // Reset before the destroyed check, so the manager's flag never stays set after the screen
        // is gone.
        TrashScanManager.getInstance().clearing = false;
        if (destroyed) {
            return;
        }
        onCleanFinished(isAll, cleaningSize);
    }

    /** Content of the header row. */
    public static class HeaderItem implements ItemLayout {
        @Override
        public int getLayoutId() {
            return R.layout.trash_layout_header;
        }
    }

    /** Content of a category row. */
    public static class CategoryItem implements ItemLayout {
        @Override
        public int getLayoutId() {
            return R.layout.trash_layout_level_one;
        }
    }

    /** Binds the header: found size, state, banner container. */
    public class HeaderBinder extends TreeViewBinder {
        /**
         * Same layout as HeaderItem, which is how the adapter pairs the header node with this
         * binder.
         */
        @Override
        public int getLayoutId() {
            return R.layout.trash_layout_header;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(View v) {
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void bindView(RecyclerView.ViewHolder holder, int position, TreeNode node) {
            ((TextView) holder.itemView.findViewById(R.id.tv_trash_size)).setText(FormatUtils.formatTrashSize(foundSize));
            ((TextView) holder.itemView.findViewById(R.id.tv_trash_state)).setText(stateText);
            // Runs on every header bind, and each notifyItemChanged(0) rebinds it, so
            // implementations get the same container many times.
            onAttachScanBanner(holder.itemView.findViewById(R.id.fl_scan_banner));
        }
    }
}
