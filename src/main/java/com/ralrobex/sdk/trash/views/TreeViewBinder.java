package com.ralrobex.sdk.trash.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.TreeNode;

/**
 * Makes and fills the rows of one layout in a TreeViewAdapter.
 */
public abstract class TreeViewBinder {
    /**
     * Set by the TreeViewAdapter constructor; null until the binder is handed to one.
     */
    public TreeViewAdapter adapter;

    /**
     * Also the view type, so it must be unique among one adapter's binders and equal the layout id
     * of the contents it binds.
     */
    public abstract int getLayoutId();

    public abstract RecyclerView.ViewHolder createViewHolder(View v);

    public abstract void bindView(RecyclerView.ViewHolder holder, int position, TreeNode node);
}
