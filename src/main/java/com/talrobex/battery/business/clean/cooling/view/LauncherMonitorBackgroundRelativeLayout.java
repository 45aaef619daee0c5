package com.talrobex.battery.business.clean.cooling.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The cooling backdrop: snowflakes appear at the top, fall to the bottom and are cleared.
 */
public class LauncherMonitorBackgroundRelativeLayout extends RelativeLayout {
    public final List<View> flakes = new ArrayList<>();
    public final Random random = new Random();

    public LauncherMonitorBackgroundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One more flake at a random place along the top. */
    public void addFlake() {
        // 8 dp in pixels: a density of 3 gives 24 px.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFFFFFF);
        View flake = new View(getContext());
        flake.setBackground(dot);
        LayoutParams params = new LayoutParams(size, size);
        // Keeps the flake inside the width. Before layout the width is 0, so the flake goes at the
        // left edge.
        params.leftMargin = getWidth() > size ? random.nextInt(getWidth() - size) : 0;
        addView(flake, params);
        flakes.add(flake);
    }

    /** The flakes fall to the bottom. */
    public void fall() {
        for (View flake : flakes) {
            // Moves each flake down by the full height, from the top to the bottom edge.
            // translationY is absolute, so a second call leaves fallen flakes where they are.
            // Fallen flakes stay until stopSnow.
            flake.animate().translationY(getHeight()).setDuration(1500).start();
        }
    }

    /** The flakes are cleared. */
    public void stopSnow() {
        for (View flake : flakes) {
            // Cancelled before removal so no animation keeps running on a detached view.
            flake.animate().cancel();
            removeView(flake);
        }
        flakes.clear();
    }
}
