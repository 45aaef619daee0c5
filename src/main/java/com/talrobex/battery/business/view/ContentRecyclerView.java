package com.talrobex.battery.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ScrollListener;

/**
 * The charge history list, which scrolls up over the battery button above it (buttonRoot) inside
 * its parent.
 */
public class ContentRecyclerView extends RecyclerView {
    public View buttonRoot;
    public View parent;

    public ContentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrolledListener(ScrollListener listener) {
        // This adds rather than replaces, so each call registers one more listener.
        addOnScrollListener(listener);
    }

    public void setButtonRoot(View buttonRoot) {
        this.buttonRoot = buttonRoot;
    }

    public void setParent(View parent) {
        this.parent = parent;
    }
}
