package com.ralrobex.sdk.trash.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;
import com.ralrobex.sdk.R;
import com.ralrobex.sdk.trash.BaseTrashActivity;
import com.ralrobex.sdk.trash.views.TreeViewBinder;

import unnamed.BaseCategoryConfig;
import unnamed.TrashTreeNode;
import unnamed.TreeNode;

/**
 * Binds a category row of the junk tree: icon, title, total size, and a box that ticks or unticks
 * all of its items. Subclasses finish the row in onBindNode.
 */
public abstract class BaseLevelOneNodeBinder extends TreeViewBinder {
    public BaseTrashActivity activity;
    public BaseCategoryConfig config;

    /**
     * bindView casts to this type, so a subclass's createViewHolder must return one.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final CheckBox checkBox;
        public final ImageView indicatorView;

        public ViewHolder(View v) {
            super(v);
            iconView = v.findViewById(R.id.iv_cate_icon);
            titleView = v.findViewById(R.id.tv_cate_title);
            sizeView = v.findViewById(R.id.tv_cate_size);
            checkBox = v.findViewById(R.id.cb_cate);
            indicatorView = v.findViewById(R.id.iv_cate_indicator);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.trash_layout_level_one;
    }

    @Override
    public void bindView(RecyclerView.ViewHolder rowHolder, int position, TreeNode treeNode) {
        ViewHolder holder = (ViewHolder) rowHolder;
        final TrashTreeNode node = (TrashTreeNode) treeNode;
        final TrashCategory category = node.category;
        // A type missing from config gives index -1, and then no icon or title is set here.
        int index = config.indexOf(category.type);
        if (index >= 0) {
            holder.iconView.setImageResource(config.iconResIds[index]);
            holder.titleView.setText(config.titleResIds[index]);
        }
        holder.sizeView.setText(FormatUtils.formatTrashSize(category.size));
        // INVISIBLE rather than GONE, so leaf categories keep the arrow's space and stay aligned.
        holder.indicatorView.setVisibility(node.isLeaf() ? View.INVISIBLE : View.VISIBLE);
        holder.indicatorView.setRotation(node.expanded ? 90 : 0);
        // Clears any checked-change listener the recycled box has, so setChecked below fires
        // nothing.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(category.isSelectedAll());
        // A category with no items cannot be ticked.
        holder.checkBox.setEnabled(category.count > 0);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows the model, not the box. With 2 of 3 items ticked,
                // isSelectedAll() is false, so all 3 get ticked.
                boolean select = !category.isSelectedAll();
                for (TrashInfo info : category.trashInfoList) {
                    info.isSelected = select;
                }
                category.refresh();
                // A full redraw, because the item rows under this category change too.
                adapter.notifyDataSetChanged();
                // Order: category first, then the rows, then the header and the button.
                activity.onSelectionChanged();
            }
        });
        // Runs last, so a subclass can override anything set above.
        onBindNode(holder, category, position, node);
    }

    public abstract void onBindNode(ViewHolder holder, TrashCategory category, int position, TrashTreeNode node);
}
