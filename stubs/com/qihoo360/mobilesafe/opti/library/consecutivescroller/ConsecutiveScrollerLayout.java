// Stand-in for ConsecutiveScrollerLayout (the open-source ConsecutiveScroller library, repackaged): its children one under another.
package com.qihoo360.mobilesafe.opti.library.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Lays its children out one under another; a child that scrolls (a web view) scrolls itself.
 */
public class ConsecutiveScrollerLayout extends LinearLayout {

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Checks the layout again after a child changed its content (the library's checkLayoutChange). */
    public void switchState(boolean changeSize, boolean force) {
        requestLayout();
    }
}
