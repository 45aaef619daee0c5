package com.talrobex.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.superpower.good.R;

/**
 * A screen's top bar with a back button that tells the listener.
 */
public class NaviBar extends LinearLayout {

    public interface OnNaviBarClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public OnNaviBarClickListener listener;

    public NaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView backView = new TextView(context);
        backView.setText(R.string.navi_back);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        backView.setPadding(padding, padding, padding, padding);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        addView(backView);
    }

    public void setListener(OnNaviBarClickListener listener) {
        this.listener = listener;
    }
}
