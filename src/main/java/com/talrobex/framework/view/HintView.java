package com.talrobex.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A full-area hint over a page that is still loading or failed: a spinner while loading, a
 * message (tap to retry) on a network error.
 */
public class HintView extends LinearLayout {

    public enum State {
        LOADING,
        NETWORK_ERROR
    }

    public final ProgressBar progressBar;
    public final TextView titleView;
    public final TextView descView;
    public View.OnClickListener errorListener;

    public HintView(Context context) {
        this(context, null);
    }

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        titleView = new TextView(context);
        descView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        descView.setGravity(Gravity.CENTER);
        addView(progressBar);
        addView(titleView);
        addView(descView);
    }

    /** Shows the state with its title and description. */
    public void showHint(State state, String title, String desc) {
        setVisibility(VISIBLE);
        // The spinner shows only while loading; an error hint keeps just its two texts.
        progressBar.setVisibility(state == State.LOADING ? VISIBLE : GONE);
        titleView.setText(title);
        descView.setText(desc);
        // Only an error hint retries on tap, and a loading hint drops any earlier listener.
        setOnClickListener(state == State.NETWORK_ERROR ? errorListener : null);
        // Setting a listener makes the view clickable, so this sets it again. A loading hint, or
        // an error hint without a listener, does not take the taps.
        setClickable(state == State.NETWORK_ERROR && errorListener != null);
    }

    /**
     * Takes effect at the next showHint, which is where the listener is read.
     */
    public void setErrorListener(View.OnClickListener listener) {
        errorListener = listener;
    }

    /** Hides the hint, if there is one. */
    public static void hide(HintView hintView) {
        // Null-safe, so a screen without a hint can call it too.
        if (hintView != null) {
            hintView.setVisibility(GONE);
        }
    }
}
