package com.talrobex.battery.business.anim;

import android.view.animation.Interpolator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The default item animations, run with the given interpolator.
 */
public class ItemAnimator extends DefaultItemAnimator {
    public final Interpolator interpolator;

    public ItemAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean pending = super.animateAdd(holder);
        // Set after super, because the super call resets the view's animator to the default
        // interpolator. The pending animation then runs with this one.
        holder.itemView.animate().setInterpolator(interpolator);
        return pending;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        boolean pending = super.animateRemove(holder);
        // Same order as in animateAdd.
        holder.itemView.animate().setInterpolator(interpolator);
        return pending;
    }
}
