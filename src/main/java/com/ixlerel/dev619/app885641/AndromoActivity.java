/*
 * Sets up each screen in onCreate from the subclass hooks: the theme, then the ad flag, the layout
 * and the title, plus a log line when analytics is on. Subclasses supply the section list, title
 * and layout, while the ad and analytics hooks default to off. The Up button goes through
 * OptionsMenuHandler and the interstitial check goes through AdManager.
 */
package com.ixlerel.dev619.app885641;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

/**
 * Base of every screen: theme, layout and title come from the hooks below. No ad network and no
 * analytics service is configured in this app ("none").
 */
public abstract class AndromoActivity extends AppCompatActivity {
    /**
     * True when this screen shows no ads, so content starts without waiting for an interstitial.
     */
    protected boolean skipAd;
    protected boolean sharedElementTransitionsEnabled = false;

    /**
     * Class names of the app's sections, relative to the package.
     */
    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void setActivityLayout();

    protected boolean isNavigationEnabled() {
        return false;
    }

    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    protected boolean shouldShowAds() {
        return false;
    }

    protected boolean isFullscreenAllowed() {
        return false;
    }

    protected boolean isAnalyticsEnabled() {
        return false;
    }

    protected String getAnalyticsName() {
        return getActivityName();
    }

    /**
     * The theme the manifest gives this activity (or the application's).
     */
    public int getThemeResId() {
        // ActivityInfo.getThemeResource falls back to the application theme when the activity
        // declares none; the catch covers a component the package manager cannot find.
        try {
            return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return getApplicationInfo().theme;
        }
    }

    public void reloadAds() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window's decor is made.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        // Set before setActivityLayout, so a layout built by the subclass can already read skipAd.
        skipAd = !shouldShowAds();
        setActivityLayout();
        setTitle(getActivityTitle());
        // Here analytics is only a log line tagged Analytics that carries the screen name.
        if (isAnalyticsEnabled()) {
            Log.i("Analytics", "Screen: " + getAnalyticsName());
        }
    }

    /**
     * Without a navigation drawer, a screen that calls this gets Up in its action bar.
     */
    protected void initNavigation() {
        ActionBar actionBar = getSupportActionBar();
        // A null action bar, as with a theme that has none, is skipped.
        if (actionBar != null && !isNavigationEnabled()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Shows a full-screen ad before the content where allowed; returns whether one is shown.
     */
    protected boolean showInterstitial(Activity activity) {
        // Short-circuits: AdManager is asked only when the screen allows full-screen ads, and in
        // this app it returns false either way.
        return isFullscreenAllowed() && AdManager.showInterstitial(activity);
    }

    /**
     * Called once the content may start, that is when no interstitial holds it back.
     */
    protected void startContent() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled here for every screen; other items go to the framework's default handling.
        return OptionsMenuHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * Tells whether an ad or analytics service is configured for a screen.
     */
    public static class ActivityHelper {
        /**
         * Any service name other than the literal none counts, including null, since
         * "none".equals(null) is false.
         */
        public boolean isEnabled(Activity activity, String service) {
            return !"none".equals(service);
        }

        public boolean isAllowed(Activity activity, String service) {
            return !"none".equals(service);
        }
    }
}
