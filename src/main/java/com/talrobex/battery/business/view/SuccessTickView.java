package com.talrobex.battery.business.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A tick that draws itself: the short stroke first, then the long one.
 */
public class SuccessTickView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The short stroke's and the long stroke's length and the strokes' width, in dp. */
    public float shortLength = 12;
    public float longLength = 24;
    public float strokeWidth = 4;
    /** 0 to 1: how much of the tick is drawn. */
    public float fraction = 1;

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Opaque white until setColor is called.
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * The values are in dp; onDraw multiplies them by the screen density.
     */
    public void setRectWidth(int shortLength, int longLength, int strokeWidth) {
        this.shortLength = shortLength;
        this.longLength = longLength;
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void startTickAnimation() {
        // fraction runs from 0 to 1 over 500 ms. The animator is not kept, so a second call runs
        // alongside the first.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(strokeWidth * density);
        float s = shortLength * density;
        float l = longLength * density;
        // (x, y) is the corner where the strokes meet, set left of and below the centre by a third
        // and a quarter of the long length.
        float x = getWidth() / 2f - l / 3f;
        float y = getHeight() / 2f + l / 4f;
        float total = s + l;
        // Both strokes share one length budget. At density 2 with the defaults, s = 24 and l = 48;
        // at fraction 0.5, drawn = 36, so the short stroke is complete and the long one is 12/48 =
        // 0.25 drawn.
        float drawn = fraction * total;
        // This is capped at 1 once drawn passes the short length.
        float first = Math.min(drawn, s) / s;
        // short stroke down-right to the corner, long stroke up-right from it
        canvas.drawLine(x - s * 0.7f, y - s * 0.7f, x - s * 0.7f + s * 0.7f * first, y - s * 0.7f + s * 0.7f * first, paint);
        if (drawn > s) {
            float second = (drawn - s) / l;
            // The equal 0.7 factors on both axes make a 45° line up to the right.
            canvas.drawLine(x, y, x + l * 0.7f * second, y - l * 0.7f * second, paint);
        }
    }
}
