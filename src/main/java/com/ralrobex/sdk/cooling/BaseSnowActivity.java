package com.ralrobex.sdk.cooling;

import android.animation.ValueAnimator;
import android.os.Bundle;

import unnamed.SnowAnimationEndListener;
import unnamed.SnowFallRunnable;
import unnamed.SnowFlakeRunnable;
import unnamed.SnowStopRunnable;

/**
 * Plays the 3 s snow animation, then goes on to the result page (SnowAnimationEndListener).
 */
public abstract class BaseSnowActivity extends BaseSnowUIActivity {

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Ten flakes are started 70 ms apart, from 0 to 630 ms.
        for (int i = 0; i < 10; i++) {
            snowLayout.postDelayed(new SnowFlakeRunnable(snowLayout), i * 70);
        }
        snowLayout.postDelayed(new SnowFallRunnable(snowLayout), 1500);
        // Snow stops at 3000 ms, the same moment the 3 s animator below ends and hands over to the
        // result page.
        snowLayout.postDelayed(new SnowStopRunnable(snowLayout), 3000);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000);
        animator.addListener(new SnowAnimationEndListener(this));
        animator.start();
    }
}
