/*
 * Click handler for a tree row. It ignores rows without a position and any click within 500 ms of
 * the last accepted one, then lets the adapter's node listener consume the click. Otherwise it
 * expands or collapses a non-leaf node and notifies the changed range.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.sdk.trash.views.TreeViewAdapter;

public class TreeNodeClickListener implements View.OnClickListener {
    public final TreeViewAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public TreeNodeClickListener(TreeViewAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        int layoutPosition = holder.getLayoutPosition();
        // A row being removed or laid out has no position and no node to act on.
        if (layoutPosition == RecyclerView.NO_POSITION) {
            return;
        }
        final TreeNode selected = adapter.nodes.get(layoutPosition);

        // 防止重复点击--->开始
        // 连续点击间隔时间封装在 <500ms
        try {
            // The tag holds the last accepted click time; a missing or non-long tag throws and is
            // caught. Clicks at 1000, 1300 and 1600 ms run, are ignored and run, because an
            // ignored click leaves the stored time unchanged.
            long saveTime = (long) holder.itemView.getTag();
            if(System.currentTimeMillis() - saveTime < 500) {
                return;
            }
        } catch (Exception e) {
            holder.itemView.setTag(System.currentTimeMillis());
        }
        holder.itemView.setTag(System.currentTimeMillis());
        // 防止重复点击---<结束
        if (adapter.nodeClickListener != null && adapter.nodeClickListener.onNodeClick(selected, holder)) {
            return;
        }

        if (selected.isLeaf()) {
            return;
        }
        boolean isExpand = selected.expanded;

        // Child rows start right after the node; expandNode and collapseNode return the row count
        // that the insert or remove notification uses.
        int indexStart = adapter.nodes.indexOf(selected) + 1;

        if (!isExpand) {
            adapter.notifyItemRangeInserted(indexStart, adapter.expandNode(selected, indexStart));
        } else {
            adapter.notifyItemRangeRemoved(indexStart, adapter.collapseNode(selected, true));
        }
    }
}
