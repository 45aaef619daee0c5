package com.ralrobex.sdk.repeat.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileGroup;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;
import com.ralrobex.sdk.R;
import com.ralrobex.sdk.trash.views.TreeViewBinder;

import unnamed.ItemLayout;
import unnamed.RepeatGroupClickListener;
import unnamed.TreeNode;

/**
 * Binds the row of a group of duplicate files: how many copies of what size, and a box that
 * ticks or unticks all copies (through listener).
 */
public class LevelOneGroupBinder extends TreeViewBinder {

    /**
     * Told when a group's box is tapped; selectAll true ticks every copy and false unticks them.
     * position is the row's position when it was last bound.
     */
    public interface GroupCheckListener {
        void onGroupCheckChanged(RepeatFileGroup group, boolean selectAll, int position);
    }

    public GroupCheckListener listener;

    /** Content of a group row. */
    public static class GroupItem implements ItemLayout {
        public final RepeatFileGroup group;

        public GroupItem(RepeatFileGroup group) {
            this.group = group;
        }

        /**
         * Must equal LevelOneGroupBinder.getLayoutId(). TreeViewAdapter uses the layout id both as
         * the view type and to find the binder for a row.
         */
        @Override
        public int getLayoutId() {
            return R.layout.repeat_item_level_one;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.repeat_item_level_one;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v) {
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, int position, TreeNode node) {
        RepeatFileGroup group = ((GroupItem) node.content).group;
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.tv_repeat_group_title)).setText(v.getContext().getString(
                R.string.repeat_group_title, group.fileList.size(), FormatUtils.formatTrashSize(group.fileSize)));
        CheckBox box = v.findViewById(R.id.cb_repeat_group);
        // The box follows the model on every bind because a recycled row still shows the last
        // group's tick.
        box.setChecked(group.isAllSelected);
        // A new listener on each bind, so a recycled row never reports a group it no longer shows;
        // the position is fixed at bind time.
        box.setOnClickListener(new RepeatGroupClickListener(this, group, position));
    }
}
