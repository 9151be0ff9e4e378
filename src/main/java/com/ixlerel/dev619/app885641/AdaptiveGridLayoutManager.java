/*
 * Recomputes the span count from the measured width at each layout pass, starting from the minimum
 * count until a width is known.
 */
package com.ixlerel.dev619.app885641;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid with as many columns of at least the minimum width (dp, with the spacing between them) as
 * the list's width holds, kept between the minimum and maximum column counts. Row height and
 * centring are left to the item layouts.
 */
public class AdaptiveGridLayoutManager extends GridLayoutManager {
    /**
     * These hold pixels: the constructor multiplies the dp arguments by the display density.
     */
    private final float minWidth;
    private final int maxColumns;
    private final int minColumns;
    private final float spacing;

    public AdaptiveGridLayoutManager(Context context, int minWidth, int maxColumns, int minColumns,
            float spacing, float rowRatio, boolean centered) {
        super(context, minColumns);
        float density = context.getResources().getDisplayMetrics().density;
        this.minWidth = minWidth * density;
        this.maxColumns = maxColumns;
        this.minColumns = minColumns;
        this.spacing = spacing * density;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first measure the width is zero, so the span keeps its last value.
        if (width > 0) {
            // n columns need n*minWidth + (n-1)*spacing, so n =
            // (width+spacing)/(minWidth+spacing); at density 1, 1080 px with 160 and 8 gives
            // 1088/168 = 6.47, cut to 6, then clamped to 4.
            int columns = (int) ((width + spacing) / (minWidth + spacing));
            setSpanCount(Math.max(minColumns, Math.min(maxColumns, columns)));
        }
        super.onLayoutChildren(recycler, state);
    }
}
