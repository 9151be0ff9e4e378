/*
 * Single place where sections are started: it passes the intent straight to startActivity.
 */
package com.ixlerel.dev619.app885641;

import android.app.Activity;
import android.content.Intent;

public final class IntentLauncher {
    private IntentLauncher() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
