package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.Timer;

/**
 * The "get code" button: after a code is sent it counts down (countDownSeconds, ticked by timer)
 * and can't be tapped until it reaches 0.
 */
public class CountDownButton extends Button {
    public int countDownSeconds;
    public Timer timer;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticking once the button leaves the window. Timer.cancel ends the timer's
        // thread, and null marks that no countdown is running.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
