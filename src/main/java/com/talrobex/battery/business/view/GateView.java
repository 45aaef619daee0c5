package com.talrobex.battery.business.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.superpower.good.R;

/**
 * The power-saving gauge: a 240° arc that fills as progress goes from 0 to 240, drawn in the
 * "open" colour once the gate has opened.
 */
public class GateView extends View {
    public static final int MAX = 240;

    public Animator progressAnimator;
    public int progress;
    public boolean opened;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public GateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 300 becomes 240 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 400 px wide view gets a 20 px stroke.
        float stroke = getWidth() / 20f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // the gauge opens downwards: it starts at 150° and sweeps clockwise
        paint.setColor(getResources().getColor(R.color.opt_gate_closed));
        // The full track runs from 150° to 390°, which is 30°, leaving a 120° gap at the bottom.
        canvas.drawArc(bounds, 150, MAX, false, paint);
        paint.setColor(getResources().getColor(opened ? R.color.opt_gate_open : R.color.opt_text_light));
        // The progress arc is drawn over the track in the same bounds, so the track shows only
        // past the progress.
        canvas.drawArc(bounds, 150, progress, false, paint);
    }
}
