// Stand-in for ConsecutiveScrollerLayout (the open-source ConsecutiveScroller library, repackaged): its children one under another.
package com.qihoo360.mobilesafe.opti.library.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Lays its children out one under another; a child that scrolls (a web view) scrolls itself.
 */
public class ConsecutiveScrollerLayout extends LinearLayout {

    /** Told of the layout's vertical scrolling. */
    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState);
    }

    public OnScrollChangeListener onVerticalScrollChangeListener;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        onVerticalScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onVerticalScrollChangeListener != null) {
            // Always passes scroll state 0, unlike the library, which also reports dragging and
            // settling states.
            onVerticalScrollChangeListener.onScrollChange(this, t, oldt, 0);
        }
    }

    /** Checks the layout again after a child changed its content. */
    public void checkLayoutChange(boolean changeSize, boolean force) {
        requestLayout();
    }
}
