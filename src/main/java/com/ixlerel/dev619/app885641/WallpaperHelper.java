/*
 * Reports which wallpaper features the running Android version has and opens the system live
 * wallpaper picker.
 */
package com.ixlerel.dev619.app885641;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * The "set as" chooser (ATTACH_DATA) is there from API 9.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean hasLiveWallpaperSupport() {
        // Live wallpaper picking is offered from API 16 upward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static void openLiveWallpaperPicker(Activity activity) {
        activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
    }
}
