package com.talrobex.battery.business.m.luckymoney.mymoney.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.superpower.good.R;

/**
 * The money page's cover while loading, or after a network error with a tap to refresh; hidden
 * once the money shows.
 */
public class MyMoneyHintView extends LinearLayout {

    public enum State {
        LOADING,
        HINDDEN,
        NETWORK_ERROR
    }

    public final ProgressBar progressBar;
    public final TextView errorView;
    public State state = State.HINDDEN;

    public MyMoneyHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        addView(progressBar);
        errorView = new TextView(context);
        errorView.setText(R.string.my_money_refresh);
        addView(errorView);
        // Applied once here so that the children's visibility matches the field from the start;
        // without it both the spinner and the error text would show.
        setState(State.HINDDEN);
    }

    /**
     * HINDDEN takes the whole view out of the layout. The other two states each show exactly one
     * child.
     */
    public void setState(State state) {
        this.state = state;
        setVisibility(state == State.HINDDEN ? GONE : VISIBLE);
        progressBar.setVisibility(state == State.LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == State.NETWORK_ERROR ? VISIBLE : GONE);
    }

    /** The listener gets taps on the error text. */
    public void setRefreshListener(View.OnClickListener listener) {
        // Taps only reach the listener while the state is NETWORK_ERROR, because the error text is
        // gone otherwise.
        errorView.setOnClickListener(listener);
    }
}
