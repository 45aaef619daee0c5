package com.talrobex.battery.business.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.ChargeButtonAnimatorListener;
import unnamed.ChargeButtonCallback;

/**
 * The round battery button of the charge screen: shows the level; a tap pulses it and then opens
 * the charge summary through its callback.
 */
public class ChargeButton extends AppCompatTextView {
    public ChargeButtonCallback listener;

    public ChargeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(ChargeButtonCallback callback) {
        listener = callback;
    }

    public void setChargeLevel(int level) {
        // The level is shown exactly as given, for example 57 becomes "57%"; there is no range
        // check.
        setText(level + "%");
    }

    /** The tap pulse; its end opens the summary. */
    public void startClickAnimation() {
        AnimatorSet set = new AnimatorSet();
        // Both axes shrink to 90% and back together, around the default centre pivot, so the
        // button pulses in place.
        set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.9f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.9f, 1f));
        // The 300 ms covers both the shrink and the return.
        set.setDuration(300);
        set.addListener(new ChargeButtonAnimatorListener(this));
        set.start();
    }
}
