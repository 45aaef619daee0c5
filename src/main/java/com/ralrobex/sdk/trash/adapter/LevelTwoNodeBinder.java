package com.ralrobex.sdk.trash.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;
import com.ralrobex.sdk.R;
import com.ralrobex.sdk.trash.BaseTrashActivity;
import com.ralrobex.sdk.trash.views.TreeViewBinder;

import unnamed.TrashItemCheckListener;
import unnamed.TrashLevelThreeItem;
import unnamed.TrashTreeNode;
import unnamed.TreeNode;

/**
 * Binds a junk item row (name, size, tick box) under its category; a tick by the user updates the
 * category's totals and the screen.
 */
public class LevelTwoNodeBinder extends TreeViewBinder {
    public BaseTrashActivity activity;
    /** True while rows are being filled, so setting a box in code is not taken as a tick. */
    public boolean refreshing;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView sizeView;
        public final CheckBox checkBox;

        public ViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.tv_item_name);
            sizeView = v.findViewById(R.id.tv_item_size);
            checkBox = v.findViewById(R.id.cb_item);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.trash_layout_level_three;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder rowHolder, int position, TreeNode node) {
        ViewHolder holder = (ViewHolder) rowHolder;
        TrashInfo info = ((TrashLevelThreeItem) node.content).trashInfo;
        // The parent must be a TrashTreeNode; onScanFinished builds the rows that way.
        TrashCategory category = ((TrashTreeNode) node.parent).category;
        // The listener is set before setChecked, and setChecked fires it when the state differs;
        // the flag spans exactly that call.
        refreshing = true;
        holder.nameView.setText(info.desc);
        holder.sizeView.setText(FormatUtils.formatTrashSize(info.size));
        // A new listener on each bind, so a recycled box reports for this row's item.
        holder.checkBox.setOnCheckedChangeListener(new TrashItemCheckListener(this, info, category));
        holder.checkBox.setChecked(info.isSelected);
        refreshing = false;
    }

    /** The user ticked or unticked the item. */
    public void onItemCheckChanged(TrashInfo info, TrashCategory category) {
        // Flips rather than sets, so each user tap must arrive exactly once or the model and the
        // box disagree.
        info.isSelected = !info.isSelected;
        category.refresh();
        // A full redraw, so the parent category's box and size follow the item.
        adapter.notifyDataSetChanged();
        activity.onSelectionChanged();
    }
}
