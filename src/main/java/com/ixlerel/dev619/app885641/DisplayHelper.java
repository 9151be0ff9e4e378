/*
 * Two fixed display answers: adaptive columns are always on, and the reference width is 360 dp
 * converted to pixels.
 */
package com.ixlerel.dev619.app885641;

import android.content.Context;

public final class DisplayHelper {
    private static final int REFERENCE_WIDTH_DP = 360;

    private DisplayHelper() {
    }

    /**
     * Column grids fit their column count to the list's width.
     */
    public static boolean isAdaptiveColumnsEnabled(Context context) {
        return true;
    }

    /**
     * The width, in pixels, that a grid's base column count is laid out for.
     */
    public static int getReferenceWidth(Context context) {
        // Rounded to whole pixels: 360 dp at density 1.5 gives 540 px.
        return Math.round(REFERENCE_WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }
}
