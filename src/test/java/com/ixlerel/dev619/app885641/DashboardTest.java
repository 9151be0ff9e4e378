package com.ixlerel.dev619.app885641;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Test
    public void launcherListsTheGalleryAndOpensIt() {
        MainActivity dashboard = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dashboard.findViewById(R.id.recycler);
        assertEquals(1, list.getChildCount());
        TextView cell = (TextView) list.getChildAt(0);
        assertEquals("Photo Gallery", cell.getText().toString());

        cell.performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Photogallery_1598138092_934f9c7d19.class.getName(), started.getComponent().getClassName());

        Photogallery_1598138092_934f9c7d19 index = Robolectric.buildActivity(
                Photogallery_1598138092_934f9c7d19.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = index.findViewById(R.id.recycler);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(4, grid.getChildCount());
    }
}
