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
    public TextView titleView;
    public TextView rightBtn;

    public NaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView backView = new TextView(context);
        backView.setText(R.string.navi_back);
        // 12 dp in pixels: at density 2.0 that is 24 px on each side of the back button.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        backView.setPadding(padding, padding, padding, padding);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener set after construction still gets the taps.
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        addView(backView);
        titleView = new TextView(context);
        // Width 0 with weight 1 gives the title all the space left, which keeps the right button
        // at the bar's end.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The right button shows only once a screen gives it a background (a light shape), with
        // its word in dark text over it.
        rightBtn = new TextView(context);
        rightBtn.setVisibility(GONE);
        rightBtn.setGravity(Gravity.CENTER);
        rightBtn.setPadding(padding, 0, padding, 0);
        rightBtn.setTextColor(0xFF212121);
        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
        // Three paddings high: 72 px at density 2.0.
        addView(rightBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, padding * 3));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setRightBtnBgResource(int resId) {
        rightBtn.setBackgroundResource(resId);
        // Giving a background is what shows the button.
        rightBtn.setVisibility(VISIBLE);
    }

    /** The back button is the bar's first child. */
    public void setLeftBtnResource(int resId) {
        // Relies on the back button staying at index 0. A view added before it would get this
        // background instead.
        getChildAt(0).setBackgroundResource(resId);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setListener(OnNaviBarClickListener listener) {
        this.listener = listener;
    }
}
