/*
 * Base view holder for items that run their own add and remove animations and report progress to a
 * ViewPropertyAnimatorListener. The start and end hooks do nothing by default.
 */
package com.talrobex.battery.business.anim;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AnimateViewHolder extends RecyclerView.ViewHolder {

    protected AnimateViewHolder(View itemView) {
        super(itemView);
    }

    public void onAnimationStarted() {
    }

    public abstract void animateAdd(ViewPropertyAnimatorListener listener);

    public abstract void animateRemove(ViewPropertyAnimatorListener listener);

    public void onAnimationEnded() {
    }

}
