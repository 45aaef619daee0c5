package com.talrobex.battery.business.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps another adapter and grows each animated item from half size to full size.
 */
public class ScaleInAnimationAdapter extends AnimationAdapter {

    public ScaleInAnimationAdapter(RecyclerView.Adapter wrapped) {
        super(wrapped);
    }

    @Override
    public Animator[] getAnimators(View view) {
        // Both axes go from 0.5 to 1 together, so the item keeps its shape while it grows around
        // its pivot.
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1),
        };
    }
}
