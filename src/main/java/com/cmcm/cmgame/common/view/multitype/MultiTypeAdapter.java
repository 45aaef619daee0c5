package com.cmcm.cmgame.common.view.multitype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseGameAdapter;
import unnamed.DelegateManager;

/**
 * A list of items of several types; each registered item type says which items are its own.
 */
public class MultiTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final DelegateManager delegateManager = new DelegateManager();
    public final List<T> data = new ArrayList<>();

    public void register(int viewType, BaseGameAdapter binder) {
        // Registering the same viewType again replaces its binder.
        delegateManager.delegates.put(viewType, binder);
    }

    public void setData(List<T> items) {
        // The items are copied, so later changes to the caller's list don't show. The whole list
        // is redrawn.
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        T item = data.get(position);
        // Item types are tried in index order, and the first one that claims the item wins.
        for (int i = 0; i < delegateManager.delegates.size(); i++) {
            if (delegateManager.delegates.valueAt(i).isItemType(item, position)) {
                return delegateManager.delegates.keyAt(i);
            }
        }
        // Every item must match some registered type, or building the list fails.
        throw new IllegalStateException("no item type for position " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseGameAdapter binder = delegateManager.delegates.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(binder.getLayoutId(), parent, false);
        return binder.createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The binder is found by the holder's type, the same one that created it.
        delegateManager.delegates.get(holder.getItemViewType()).onBindItem(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
