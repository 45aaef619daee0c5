package com.talrobex.function.messagebox.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.widget.TextView;

import com.superpower.good.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.messagebox.MessageBoxStore;

/**
 * Empties the box and counts the kept notifications down to zero on screen; when the count is
 * done, {@link #onCleanFinished()} moves on.
 */
public abstract class BaseMessageBoxClearActivity extends BaseFrameActivity {
    public static final long CLEAN_DURATION = 1500L;

    /** How many notifications the box held. */
    public int cleanMsgCount;
    public boolean fromBox;
    public ValueAnimator animator;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.msgbox_activity_clear);
        fromBox = getIntent().getBooleanExtra("from_box", false);
        // The box is emptied at once; the count on screen only shows it.
        cleanMsgCount = MessageBoxStore.clear();
        final TextView countView = findViewById(R.id.msgbox_clear_count);
        // Counts n down to 0 over 1.5 s. With an empty box it shows 0 for the whole time, then
        // moves on.
        animator = ValueAnimator.ofInt(cleanMsgCount, 0);
        animator.setDuration(CLEAN_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                countView.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onCleanFinished();
            }
        });
        animator.start();
    }

    public abstract void onCleanFinished();

    @Override
    protected void onDestroy() {
        // Leaving early stops the count without moving on.
        animator.removeAllListeners();
        // cancel() also calls onAnimationEnd, so the listeners go first or onCleanFinished would
        // still run.
        animator.cancel();
        super.onDestroy();
    }
}
