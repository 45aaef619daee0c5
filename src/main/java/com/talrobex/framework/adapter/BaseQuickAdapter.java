package com.talrobex.framework.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over {@link #data}: one row layout, an optional header above the rows, and a
 * click listener told the tapped row's index in data.
 */
public abstract class BaseQuickAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Item types must not use these two values, 0x111 and 0x222, or those rows are taken for the
     * header or the footer.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;

    /** Asked for the next page when the load-more footer comes on screen. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** The load-more footer's state: 1 idle, 2 loading, 3 failed (tap to retry), 4 no more. */
    public static class LoadMoreView {
        public int loadMoreStatus = 1;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public List data;
    public int layoutResId;
    public OnItemClickListener onItemClickListener;
    public LinearLayout headerLayout;
    public RequestLoadMoreListener loadMoreListener;
    public boolean nextLoadEnable;
    public boolean loadMoreEnable;
    public boolean loading;
    public boolean loadMoreEndGone;
    public RecyclerView recyclerView;
    public final LoadMoreView loadMoreView = new LoadMoreView();

    public BaseQuickAdapter(int layoutResId, List data) {
        this.layoutResId = layoutResId;
        // A null list becomes an empty one. A non-null list is kept as passed in, so outside
        // changes show after a notify.
        this.data = data == null ? new ArrayList() : data;
    }

    public abstract void convert(BaseViewHolder holder, Object item, int position);

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    /** 1 while a load-more listener is set, load-more is on and there are rows; else 0. */
    public int getLoadMoreViewCount() {
        if (loadMoreListener == null || !loadMoreEnable || data.isEmpty()) {
            return 0;
        }
        // After loadMoreEnd(true) the footer leaves the count altogether.
        return loadMoreView.loadMoreStatus == 4 && loadMoreEndGone ? 0 : 1;
    }

    public int getLoadMoreViewPosition() {
        // The footer sits after the header and all rows: a header and 5 rows put it at position 6.
        return getHeaderLayoutCount() + data.size();
    }

    /** No more pages: the footer says so, or goes away when gone is true. */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        nextLoadEnable = false;
        loadMoreEndGone = gone;
        loadMoreView.loadMoreStatus = 4;
        // A full refresh, because the footer may appear, vanish or change text.
        notifyDataSetChanged();
    }

    /** The page failed: the footer offers a retry. */
    public void loadMoreFail() {
        loading = false;
        loadMoreView.loadMoreStatus = 3;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // All headers share one vertical layout, which takes the single position 0.
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null ? 0 : 1;
    }

    public void addData(List newData) {
        // newData must not be null.
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /** The layout of a row of the given type; one layout for all rows here. */
    public int getLayoutId(int viewType) {
        return layoutResId;
    }

    /** The type of the row at data index position. */
    public int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // For example, 5 rows, a header and a footer give 7.
        return data.size() + getHeaderLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        if (getLoadMoreViewCount() == 1 && position == getLoadMoreViewPosition()) {
            return LOADING_VIEW;
        }
        // The header offset is removed so subclasses get the index into data.
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            // The one header layout is reused across holders. It is detached from any earlier
            // parent before a new holder wraps it, because a view can have only one parent.
            ViewGroup oldParent = (ViewGroup) headerLayout.getParent();
            if (oldParent != null) {
                oldParent.removeView(headerLayout);
            }
            return new BaseViewHolder(headerLayout);
        }
        if (viewType == LOADING_VIEW) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a failed footer reacts to taps. It goes back to idle with more allowed,
                    // so the rebind asks for the page again.
                    if (loadMoreView.loadMoreStatus == 3) {
                        loadMoreView.loadMoreStatus = 1;
                        nextLoadEnable = true;
                        notifyItemChanged(getLoadMoreViewPosition());
                    }
                }
            });
            return new BaseViewHolder(footer);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position minus the header gives the data index. A holder with no
                // position (-1) gives a negative index, and the tap is ignored.
                int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        if (holder.getItemViewType() == LOADING_VIEW) {
            bindLoadMoreView((TextView) holder.itemView);
            return;
        }
        int index = position - getHeaderLayoutCount();
        // convert receives the index into data, not the adapter position.
        convert(holder, data.get(index), index);
    }

    /** Shows the footer's state and, when idle and more may come, asks for the next page. */
    private void bindLoadMoreView(TextView footer) {
        int status = loadMoreView.loadMoreStatus;
        // Both the loading flag and status 2 are set before the request, so binding again does not
        // ask twice.
        if (status == 1 && nextLoadEnable && !loading) {
            loading = true;
            loadMoreView.loadMoreStatus = 2;
            status = 2;
            // Posted so the listener runs after this bind, not during RecyclerView's layout, where
            // changing the adapter's data throws.
            footer.post(new Runnable() {
                @Override
                public void run() {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        }
        // An idle footer shows no text.
        footer.setText(status == 2 ? "…" : status == 3 ? "↻" : status == 4 ? "—" : "");
    }
}
