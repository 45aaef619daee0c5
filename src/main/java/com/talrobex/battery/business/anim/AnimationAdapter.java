/*
 * Wraps another RecyclerView adapter and passes counts, ids, view types, creation, binding,
 * recycling and observer registration through to it, adding an entrance animation after each bind.
 * Subclasses supply the animators for an item view, and this class sets their duration and
 * interpolator. With firstOnly set, lastAnimatedPosition holds the furthest position animated so
 * far, so items scrolled back into view are not animated again.
 */
package com.talrobex.battery.business.anim;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.AdUtils;

public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    public RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;

    public int animationDuration = 300;
    public Interpolator interpolator = new LinearInterpolator();
    /**
     * Starts at -1 so that position 0 animates on its first bind.
     */
    public int lastAnimatedPosition = -1;
    /**
     * When false, every bind animates, whatever its position.
     */
    public boolean firstOnly = true;

    public AnimationAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped) {
        wrappedAdapter = wrapped;
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);

        int adapterPosition = holder.getAdapterPosition();
        // Example: after positions 0 to 5 are bound, lastAnimatedPosition is 5. Rebinding 3 with
        // firstOnly set skips the animation, while binding 6 animates and moves the mark to 6.
        if (!firstOnly || adapterPosition > lastAnimatedPosition) {
            
            for (Animator anim : getAnimators(holder.itemView)) {
                anim.setDuration(animationDuration).start();
                anim.setInterpolator(interpolator);
            }
            lastAnimatedPosition = adapterPosition;
        } else {
            AdUtils.resetViewState(holder.itemView);
        }
    }

    public abstract Animator[] getAnimators(View view);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Registering the same observer on both adapters lets the wrapped adapter's change
        // notifications reach the RecyclerView directly.
        super.registerAdapterDataObserver(observer);
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }
    
}
