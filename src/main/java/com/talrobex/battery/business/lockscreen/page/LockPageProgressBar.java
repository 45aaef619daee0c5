package com.talrobex.battery.business.lockscreen.page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The lock page's memory bar: a horizontal bar from 0 to 100.
 */
public class LockPageProgressBar extends ProgressBar {

    public LockPageProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style is passed as the default style attribute, so the bar is horizontal
        // even when the layout names no style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /**
     * ProgressBar clamps the value to 0..100, so 130 shows a full bar.
     */
    public void setCurrentProcess(int progress) {
        setProgress(progress);
    }
}
