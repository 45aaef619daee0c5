package com.talrobex.battery.business.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.superpower.good.R;

/**
 * A ring that fills clockwise; progress is the filled angle (0 to 360).
 */
public class ForceStopProgressView extends View {
    public float progress;
    public ValueAnimator animator;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public ForceStopProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public float getProgress() {
        return progress;
    }

    /** Animates the filled angle from one value to another over the duration (ms). */
    public void animateProgress(float from, float to, int duration) {
        // Cancelling first stops two animators from writing progress at the same time. The new run
        // starts at from, not at the current angle.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke scales with the width; a 300 px view gets a 10 px ring.
        float stroke = getWidth() / 30f;
        paint.setStrokeWidth(stroke);
        paint.setColor(getResources().getColor(R.color.opt_text_light));
        // The oval is inset by a full stroke so that the stroke, which is centred on the oval,
        // stays inside the view.
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // The arc starts at -90°, which is 12 o'clock, and a positive sweep goes clockwise; 360 is
        // a full ring.
        canvas.drawArc(bounds, -90, progress, false, paint);
    }
}
