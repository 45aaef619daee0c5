/*
 * Fades each newly bound item in by animating its alpha from 0 to fully opaque, using
 * AnimationAdapter's duration, interpolator and first-only rule.
 */
package com.talrobex.battery.business.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AlphaInAnimationAdapter extends AnimationAdapter {

    /**
     * Starting alpha, set to 0 by the constructor.
     */
    public final float initialAlpha;


    public AlphaInAnimationAdapter(RecyclerView.Adapter wrapped) {
        super(wrapped);
        initialAlpha = 0;
    }

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "alpha", initialAlpha, 1),
        };
    }
}
