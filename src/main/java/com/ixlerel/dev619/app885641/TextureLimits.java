/*
 * Mutable static limits that ImageLoader reads for each decode; a photo decoded before an update
 * is held to 2048.
 */
package com.ixlerel.dev619.app885641;

/**
 * The largest bitmap the screen's hardware canvas can draw, recorded by
 * MaxTextureSizeLinearLayout; the defaults hold until it has drawn once.
 */
public final class TextureLimits {
    public static int maxBitmapWidth = 2048;
    public static int maxBitmapHeight = 2048;

    private TextureLimits() {
    }
}
