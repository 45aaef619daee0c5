package com.cmcm.cmgame.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid: horizontal between columns, vertical below rows.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int verticalGap;
    public final int horizontalGap;
    public final int spanCount;

    public SpaceItemDecoration(int verticalGap, int horizontalGap, int spanCount) {
        this.verticalGap = verticalGap;
        this.horizontalGap = horizontalGap;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = verticalGap;
        // Each side of a cell gets half the gap, so two neighbours together make the full gap; an
        // odd gap loses 1 px (5 gives 2 + 2). Cells at the grid's edges get half a gap on their
        // outer side too.
        outRect.left = horizontalGap / 2;
        outRect.right = horizontalGap / 2;
    }
}
