package com.ralrobex.sdk.trash.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.TreeNode;
import unnamed.TreeNodeClickListener;

/**
 * Shows a tree as a flat list of its visible rows (nodes); tapping a row expands or collapses it
 * (TreeNodeClickListener), unless nodeClickListener takes the tap.
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnNodeClickListener {
        /** True when the tap is handled and the node must not expand or collapse. */
        boolean onNodeClick(TreeNode node, RecyclerView.ViewHolder holder);
    }

    /**
     * Only the visible nodes, in display order; a node's index is its adapter position.
     */
    public final List<TreeNode> nodes = new ArrayList<>();
    public final List<TreeViewBinder> binders;
    public OnNodeClickListener nodeClickListener;

    /**
     * Each binder gets a reference back to this adapter, so a binder serves one adapter.
     */
    public TreeViewAdapter(List<TreeViewBinder> binders) {
        this.binders = binders;
        for (TreeViewBinder binder : binders) {
            binder.adapter = this;
        }
    }

    /** Shows these top-level nodes, with the children of expanded ones. */
    public void setNodes(List<? extends TreeNode> roots) {
        // The expanded flags on the nodes decide which descendants show.
        nodes.clear();
        for (TreeNode root : roots) {
            nodes.add(root);
            if (root.expanded) {
                // After adding the root, nodes.size() is the index just below it.
                expandNode(root, nodes.size());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id is the view type; a layout shared by two binders always goes to the first
        // in the list.
        return nodes.get(position).content.getLayoutId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder = binderFor(viewType).createViewHolder(v);
        // Set once per holder; the holder is passed so a tap can find the row's current node.
        v.setOnClickListener(new TreeNodeClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TreeNode node = nodes.get(position);
        binderFor(node.content.getLayoutId()).bindView(holder, position, node);
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    private TreeViewBinder binderFor(int layoutId) {
        for (TreeViewBinder binder : binders) {
            if (binder.getLayoutId() == layoutId) return binder;
        }
        // A node whose layout no binder handles fails as soon as its row is created or bound.
        throw new IllegalStateException("no binder for layout " + layoutId);
    }

    /** Opens the node: its children (and theirs, where open) go in at index; returns how many. */
    public int expandNode(TreeNode node, int index) {
        // Changes only the list; the caller must notify RecyclerView.
        node.expanded = true;
        int added = 0;
        for (TreeNode child : node.children) {
            // Example: at index 5 with children A (open, holding a1 and a2) and B, the order is A
            // 5, a1 6, a2 7, B 8, and it returns 4.
            nodes.add(index + added, child);
            added++;
            if (child.expanded) {
                added += expandNode(child, index + added);
            }
        }
        return added;
    }

    /** Closes the node, taking its visible descendants out of the list; returns how many. */
    public int collapseNode(TreeNode node, boolean close) {
        // Descendants are passed close false, so they are hidden but stay expanded and reopen
        // open; the caller must notify RecyclerView.
        if (close) {
            node.expanded = false;
        }
        int removed = 0;
        for (TreeNode child : node.children) {
            // Only children actually shown are counted; hidden ones are skipped along with their
            // subtrees.
            if (nodes.remove(child)) {
                removed++;
                if (child.expanded) {
                    removed += collapseNode(child, false);
                }
            }
        }
        return removed;
    }
}
