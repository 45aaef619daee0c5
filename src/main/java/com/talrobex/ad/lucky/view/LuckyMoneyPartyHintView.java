package com.talrobex.ad.lucky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.superpower.good.R;

/**
 * The party page's cover over the task list: 1 loading, 2 failed, 3 no tasks; in states 2 and 3
 * a tap on the text tries again.
 */
public class LuckyMoneyPartyHintView extends LinearLayout {
    public final ProgressBar progressBar;
    public final TextView textView;
    public int state;

    public LuckyMoneyPartyHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        addView(progressBar);
        textView = new TextView(context);
        addView(textView);
    }

    /**
     * Any state other than 1 or 2 shows the empty text. The view becomes visible in every state,
     * so hiding it is the caller's job.
     */
    public void showState(int state) {
        this.state = state;
        setVisibility(VISIBLE);
        progressBar.setVisibility(state == 1 ? VISIBLE : GONE);
        textView.setText(state == 1 ? R.string.lucky_money_party_loading
                : state == 2 ? R.string.lucky_money_party_failed : R.string.lucky_money_party_empty);
        // The text is not clickable while loading, so a retry cannot start during a load.
        textView.setClickable(state != 1);
    }

    public void setBtnClickListener(View.OnClickListener listener) {
        // The listener goes on the text only, not on the whole cover.
        textView.setOnClickListener(listener);
    }
}
