package com.ralrobex.sdk.repeat.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileInfo;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;
import com.ralrobex.sdk.R;
import com.ralrobex.sdk.trash.views.TreeViewBinder;

import unnamed.RepeatFileLevelTwoItem;
import unnamed.SelectionListener;
import unnamed.TreeNode;

/**
 * Binds the row of one copy of a duplicate file: its path, size and tick box; ticks go to
 * listener by row position.
 */
public class LevelTwoFileBinder extends TreeViewBinder {
    public SelectionListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.repeat_item_level_two_all;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v) {
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void bindView(final RecyclerView.ViewHolder holder, int position, TreeNode node) {
        RepeatFileInfo info = ((RepeatFileLevelTwoItem) node.content).fileInfo;
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.tv_repeat_file_path)).setText(info.path);
        ((TextView) v.findViewById(R.id.tv_repeat_file_size)).setText(FormatUtils.formatTrashSize(info.size));
        final CheckBox box = v.findViewById(R.id.cb_repeat_file);
        box.setChecked(info.isSelected);
        // A click listener, not a checked-change one, so setChecked above reports nothing. By the
        // time onClick runs the box has toggled, so isChecked() is the state after the tap.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) return;
                if (box.isChecked()) {
                    // The position is read at tap time, so a row that moved since binding reports
                    // where it is now. It can be RecyclerView.NO_POSITION while the row is being
                    // removed.
                    listener.onSelected(holder.getAdapterPosition());
                } else {
                    listener.onDeselected(holder.getAdapterPosition());
                }
            }
        });
    }
}
