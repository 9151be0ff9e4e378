/*
 * Every ad entry point empties and hides the container it is given and reports that no
 * interstitial is shown, so screens go straight to their content.
 */
package com.ixlerel.dev619.app885641;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service. No ad network is configured in this app ("none"), so no ad is
 * loaded or shown: the ad containers stay empty and hidden.
 */
public final class AdManager {
    private AdManager() {
    }

    public static void loadContentAd(Activity activity, LinearLayout container) {
        hide(container);
    }

    public static void loadMobvista(Activity activity, LinearLayout container) {
        hide(container);
    }

    public static void loadBanner(Activity activity, LinearLayout container, AdSettings.Placement placement) {
        hide(container);
    }

    /**
     * No interstitial is ever loaded, so none is shown.
     */
    public static boolean showInterstitial(Activity activity) {
        // With false here, AndromoActivity.showInterstitial also returns false for every screen.
        return false;
    }

    public static void onDashboardCreated() {
    }

    public static void onInterstitialDone() {
    }

    /**
     * A null container is ignored; views are removed before it goes GONE, so nothing placed in it
     * earlier stays attached.
     */
    private static void hide(LinearLayout container) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}
