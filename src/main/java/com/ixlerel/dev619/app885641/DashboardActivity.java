/*
 * A dashboard screen built on AndromoRecyclerActivity's grid or list. After the base setup it
 * either hides the action bar or finds this activity's position in getActivityClasses. It can then
 * load a content ad into R.id.contentAdLayout, and it reports its creation to AdManager. The
 * options menu inflates the dashboard menu and adds an always-visible share action. Share starts
 * an intent from FeatureFlags; any other item goes to OptionsMenuHandler first and falls back to
 * the default handling.
 */
package com.ixlerel.dev619.app885641;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends AndromoRecyclerActivity {
    private ImageView backgroundImage;
    /**
     * -1 means no match. The index is looked up only when the action bar is not hidden.
     */
    int selectedIndex = -1;

    protected abstract boolean shouldShowAd();

    protected abstract boolean shouldHideActionBar();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (selectedIndex == -1) {
            String[] activityList = getActivityClasses();
            String className = getClass().getName();
            // Entries in getActivityClasses are compared relative to the app package, so package
            // a.b with entry X matches the class a.b.X.
            String prefix = getPackageName() + '.';
            int index = -1;
            for (int i = 0, n = activityList.length; i < n; ++i) {
                if (className.equals(prefix + activityList[i])) {
                    index = i;
                    break;
                }
            }
            selectedIndex = index;
        }

        if (shouldShowAd()) {
            final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
            AdManager.loadContentAd(this, contentAdLayout);
        }

        AdManager.onDashboardCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added in code after inflation, with the same R.id.share id that
        // onOptionsItemSelected checks.
        MenuItem menuItem = menu.add(0, R.id.share, 0,
                R.string.options_menu_share);
        if (null != menuItem) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            Intent intent = FeatureFlags.createShareIntent(this);
            startActivity(intent);
            return true;
        }
        // The || short-circuits, so the default handling runs only when OptionsMenuHandler returns
        // false.
        return OptionsMenuHandler.handleOptionsItem(this, item) ||
                super.onOptionsItemSelected(item);
    }
}
