/*
 * With VERTICAL, the library draws the divider below each child, so every grid cell gets a line
 * under it.
 */
package com.ixlerel.dev619.app885641;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The theme's list divider between the rows of a grid.
 */
public class GridDividerDecoration extends DividerItemDecoration {
    public GridDividerDecoration(Context context) {
        super(context, VERTICAL);
    }
}
