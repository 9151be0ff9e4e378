/*
 * Build-wide switches: restriction is off, so wallpaper options stay visible, and the share intent
 * sends plain text.
 */
package com.ixlerel.dev619.app885641;

import android.content.Context;
import android.content.Intent;

public final class FeatureFlags {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    private FeatureFlags() {
    }

    /**
     * The app's build flag: a restricted build hides setting photos as wallpaper.
     */
    public static boolean isRestricted() {
        return false;
    }

    /**
     * Shares the app itself: its name and its store page.
     */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // share_app_text receives the app name and the store page for this package; DashboardTest
        // checks the text for the package id.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text,
                context.getString(R.string.app_name), STORE_PAGE + context.getPackageName()));
        return intent;
    }
}
