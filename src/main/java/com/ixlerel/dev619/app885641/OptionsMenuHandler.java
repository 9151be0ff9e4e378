/*
 * Handles only the Up button, by finishing the activity; every other item returns false, so the
 * caller falls through to its default.
 */
package com.ixlerel.dev619.app885641;

import android.app.Activity;
import android.view.MenuItem;

public final class OptionsMenuHandler {
    private OptionsMenuHandler() {
    }

    /**
     * Up finishes the screen. Returns whether the item was handled.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}
