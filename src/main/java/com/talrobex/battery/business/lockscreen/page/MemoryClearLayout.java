package com.talrobex.battery.business.lockscreen.page;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.superpower.good.R;

/**
 * 锁屏页单独使用该内存优化View
 *
 */
public class MemoryClearLayout extends FrameLayout implements View.OnClickListener {

    public LockPageProgressBar progressBar;
    public TextView footprintView;
    public TextView optimizedView;
    public TextView speedUpView;
    public SpeedUpListener listener;
    public ValueAnimator scanAnimator;

    /**
     * Feeds each animated value, 0 to 100, into the progress bar; non-Integer values are ignored.
     */
    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (progressBar == null) {
                return;
            }
            Object value = animation.getAnimatedValue();
            if (value instanceof Integer) {
                progressBar.setCurrentProcess((Integer) value);
            }
        }
    };

    /**
     * Built once and then reused: a linear 0–100 sweep over 2000 ms that repeats until ended or
     * cancelled, so every caller must stop it.
     */
    public final void initScanAnimator() {
        if (scanAnimator == null) {
            scanAnimator = ValueAnimator.ofInt(0, 100);
            scanAnimator.addUpdateListener(updateListener);
            scanAnimator.setDuration(2000L);
            scanAnimator.setInterpolator(new LinearInterpolator());
            scanAnimator.setRepeatMode(ValueAnimator.RESTART);
            scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
    }

    /**
     * Starts the endless sweep and turns the button off while it runs; the button comes back only
     * through code outside this view.
     */
    public void startAccelerating() {
        initScanAnimator();
        scanAnimator.start();
        speedUpView.setVisibility(View.VISIBLE);
        speedUpView.setText(R.string.memory_clear_accelerating);
        speedUpView.setEnabled(false);
    }

    public MemoryClearLayout(@NonNull Context context) {
        this(context, null);
    }

    public MemoryClearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemoryClearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and then added explicitly, so the child gets
        // wrap_content size in this FrameLayout.
        View child = LayoutInflater.from(context).inflate(R.layout.layout_memory_clear_for_lock_page,
                this, false);
        addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        progressBar = findViewById(R.id.lppb_memory_process);
        footprintView = findViewById(R.id.tv_memory_footprint);
        optimizedView = findViewById(R.id.tv_memory_speed_up_desc);
        speedUpView = findViewById(R.id.tv_memory_speed_up);
        speedUpView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_memory_speed_up) {
            if (listener != null) {
                listener.onSpeedUpClick();
            }
        }
    }

    public interface SpeedUpListener {
        void onSpeedUpClick();
    }

    public void setMemoryClearListener(SpeedUpListener listener) {
        this.listener = listener;
    }

    /**
     * ratio is expected to be 0–100 and is used for both the text and the bar.
     */
    public void setMemoryRatio(@IntRange(from = 0, to = 100) int ratio) {
        footprintView.setText(getContext().getString(R.string.memory_footprint_lock_page, ratio));
        progressBar.setCurrentProcess(ratio);
    }

    public void setOptimizedMemoryRatio(int ratio) {
        // A value of zero or less means no gain to report, so the default text is shown.
        if (ratio <= 0) { // 优化比例不为正数时使用默认文案
            optimizedView.setText(R.string.lock_page_memory_best_memory);
        } else {
            optimizedView.setText(getContext().getString(R.string.acceleration_effect_ratio, ratio));
        }

    }
}
