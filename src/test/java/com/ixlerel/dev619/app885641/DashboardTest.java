/*
 * Robolectric tests for the launcher and its dashboard base. They cover the section cell and what
 * it opens, the share and Up menu items, and the section index. They also check how layout and
 * decoration types pick managers and spacing. Subclasses inside the test vary hooks through static
 * fields, which each test sets before the activity is built, and some are reset in finally.
 */
package com.ixlerel.dev619.app885641;

import static com.ixlerel.dev619.app885641.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Test
    public void launcherListsTheGalleryAndOpensIt() {
        // setupActivity runs create through visible, so the list can lay out its one cell.
        MainActivity dashboard = Robolectric.setupActivity(MainActivity.class);
        idle();
        RecyclerView list = dashboard.findViewById(R.id.recycler);
        assertEquals(1, list.getChildCount());
        TextView cell = (TextView) list.getChildAt(0);
        // The cell text is the manifest label, not the class name.
        assertEquals("Photo Gallery", cell.getText().toString());

        cell.performClick();
        // Robolectric records the started intent instead of launching it.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Photogallery_1598138092_934f9c7d19.class.getName(), started.getComponent().getClassName());

        // Building the gallery from the recorded intent starts it as the launcher would; all 4
        // photos fit on screen as children.
        Photogallery_1598138092_934f9c7d19 index = Robolectric.buildActivity(
                Photogallery_1598138092_934f9c7d19.class, started).setup().get();
        idle();
        RecyclerView grid = index.findViewById(R.id.recycler);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(4, grid.getChildCount());
    }

    @Test
    public void shareMenuSharesTheAppAndUpFinishes() {
        MainActivity dashboard = Robolectric.setupActivity(MainActivity.class);
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent share = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Smiley Wallpapers"));
        assertTrue(text, text.contains("details?id=com.ixlerel.dev619.app885641"));

        assertFalse(dashboard.isFinishing());
        // Up goes through AndromoActivity.onOptionsItemSelected to OptionsMenuHandler, which
        // finishes the screen.
        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(dashboard.isFinishing());
    }

    /** A dashboard that is itself listed in its section list. */
    public static class ListedDashboard extends MainActivity {
        /**
         * Static because Robolectric builds the activity itself; it is reset after use so other
         * tests see false.
         */
        static boolean hideActionBar;

        @Override
        public String[] getActivityClasses() {
            // These are relative binary names, so ActivityIndex.find for this class returns 1.
            return new String[] {"Photogallery_1598138092_934f9c7d19", "DashboardTest$ListedDashboard"};
        }

        @Override
        protected boolean shouldHideActionBar() {
            return hideActionBar;
        }
    }

    @Test
    public void selectedIndexIsTheDashboardsPlaceInTheList() {
        // MainActivity's own class is not among its sections, so its index is -1.
        assertEquals(-1, Robolectric.setupActivity(MainActivity.class).selectedIndex);

        ListedDashboard listed = Robolectric.setupActivity(ListedDashboard.class);
        assertEquals(1, listed.selectedIndex);
        assertTrue(listed.getSupportActionBar().isShowing());

        ListedDashboard.hideActionBar = true;
        try {
            ListedDashboard hidden = Robolectric.setupActivity(ListedDashboard.class);
            assertFalse(hidden.getSupportActionBar().isShowing());
            // With the action bar hidden, the test expects no index, even though the class is
            // listed.
            assertEquals(-1, hidden.selectedIndex);
        } finally {
            ListedDashboard.hideActionBar = false;
        }
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp-mdpi")
    public void columnGridWaitsForItsWidthThenFitsTheReferenceColumns() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        RecyclerView list = controller.get().findViewById(R.id.recycler);
        // The activity is only created, not laid out, so the span is still the base 2.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        controller.start().resume().visible();
        idle();
        // At mdpi, 720 dp is 720 px, twice the 360 px reference width, and the span doubles from 2
        // to 4.
        assertEquals(720, list.getWidth());
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // Attached again, the grid counts from its own base again, not from the adapted count.
        ViewGroup parent = (ViewGroup) list.getParent();
        parent.removeView(list);
        // Removing and re-adding the list runs a fresh attach and layout at the same width.
        parent.addView(list);
        idle();
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    /** A dashboard whose layout, decoration and interstitial are set by the test. */
    public static class ConfiguredDashboard extends MainActivity {
        /**
         * Set by each test before building, since Robolectric creates the activity with no
         * arguments.
         */
        static int layoutType;
        static int decorationType;
        static boolean interstitialShown;
        /**
         * Per instance, so each built activity reports its own start.
         */
        boolean contentStarted;

        @Override
        protected int getLayoutType() {
            return layoutType;
        }

        @Override
        protected int getDecorationType() {
            return decorationType;
        }

        @Override
        protected boolean shouldShowAds() {
            // Both ad hooks follow one flag, so a test can make the screen wait for an
            // interstitial.
            return interstitialShown;
        }

        @Override
        protected boolean showInterstitial(Activity activity) {
            return interstitialShown;
        }

        @Override
        protected void startContent() {
            contentStarted = true;
        }
    }

    private static RecyclerView configured(int layoutType, int decorationType) {
        ConfiguredDashboard.layoutType = layoutType;
        ConfiguredDashboard.decorationType = decorationType;
        // The statics are set first because the activity reads them while it is created.
        ConfiguredDashboard dashboard = Robolectric.setupActivity(ConfiguredDashboard.class);
        idle();
        return dashboard.findViewById(R.id.recycler);
    }

    @Test
    public void layoutTypesPickTheirManagersAndDecorations() {
        // Type 0 with decoration 1 gives a plain linear list with no decoration.
        RecyclerView list = configured(0, 1);
        assertEquals(LinearLayoutManager.class, list.getLayoutManager().getClass());
        assertEquals(0, list.getItemDecorationCount());
        list = configured(0, 2);
        // Exactly the support library's divider, not the grid subclass.
        assertEquals(DividerItemDecoration.class, list.getItemDecorationAt(0).getClass());

        list = configured(1, 1);
        assertEquals(ColumnGridLayoutManager.class, list.getLayoutManager().getClass());
        assertEquals(GridSpacingDecoration.class, list.getItemDecorationAt(0).getClass());
        list = configured(1, 2);
        assertEquals(GridDividerDecoration.class, list.getItemDecorationAt(0).getClass());
        // The grid divider replaces the spacing decoration rather than joining it.
        assertEquals(1, list.getItemDecorationCount());
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void adaptiveGridKeepsColumnsAtLeastTheMinimumWidthWithinItsBounds() {
        // 1080 dp holds six columns of 160 dp (with 8 dp between); the maximum is 4.
        RecyclerView list = configured(2, 0);
        // (1080+8)/(160+8) is 6.47, cut to 6, then held to the maximum of 4.
        assertEquals(AdaptiveGridLayoutManager.class, list.getLayoutManager().getClass());
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void adaptiveGridNeverGoesBelowItsMinimumColumns() {
        // 320 dp holds one column of 160 dp (with 8 dp between); the minimum is 2.
        RecyclerView list = configured(2, 0);
        // (320+8)/(160+8) is 1.95, cut to 1, then raised to the minimum of 2.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void contentStartsUnlessAnInterstitialIsShown() {
        ConfiguredDashboard.layoutType = 1;
        // With no ads requested and no interstitial, startContent runs during setup.
        assertTrue(Robolectric.setupActivity(ConfiguredDashboard.class).contentStarted);
        ConfiguredDashboard.interstitialShown = true;
        try {
            // Showing the interstitial holds the content back, so the flag stays false.
            assertFalse(Robolectric.setupActivity(ConfiguredDashboard.class).contentStarted);
        } finally {
            ConfiguredDashboard.interstitialShown = false;
        }
    }
}
