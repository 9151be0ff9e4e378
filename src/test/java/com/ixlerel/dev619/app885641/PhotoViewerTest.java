/*
 * Exercises the photo viewer, Photogallery_1598138092_934f9c7d19_Content, opened directly with
 * index_position 1, so photo2 is current. Pages are reached through page(), which asks the pager
 * adapter for the fragment at a position and returns its view. The tests check titles and captions
 * per page, the captions toggle across live pages and after recreation, and sharing and wallpaper
 * export from both the options menu and the photo's long-press menu. The controller is kept so
 * recreation can be driven and viewer reassigned afterwards.
 */
package com.ixlerel.dev619.app885641;

import static com.ixlerel.dev619.app885641.TestSupport.asset;
import static com.ixlerel.dev619.app885641.TestSupport.awaitImage;
import static com.ixlerel.dev619.app885641.TestSupport.idle;
import static com.ixlerel.dev619.app885641.TestSupport.longPressItem;
import static com.ixlerel.dev619.app885641.TestSupport.readAll;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private Application app;
    /**
     * Kept beyond setup so a test can recreate the activity and fetch the new instance.
     */
    private ActivityController<Photogallery_1598138092_934f9c7d19_Content> controller;
    private Photogallery_1598138092_934f9c7d19_Content viewer;

    @Before
    public void openViewerAtPhoto1() {
        app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, Photogallery_1598138092_934f9c7d19_Content.class)
                .putExtra("index_position", 1);
        controller = Robolectric.buildActivity(Photogallery_1598138092_934f9c7d19_Content.class, intent).setup();
        viewer = controller.get();
        idle();
    }

    private View page(int position) {
        // For a page the pager already holds, instantiateItem hands back the existing fragment, so
        // its view is the one the pager shows.
        Fragment fragment = (Fragment) viewer.pagerAdapter.instantiateItem(viewer.pager, position);
        return fragment.getView();
    }

    private String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesShowPhotoTitleAndCaption() throws Exception {
        // Four photos, with the pager opened on position 1 from the extra.
        assertEquals(4, viewer.pagerAdapter.getCount());
        assertEquals(1, viewer.pager.getCurrentItem());
        View page = page(1);
        assertEquals("Sky Blue", text(page, R.id.title));
        assertEquals("A plain blue placeholder.", text(page, R.id.caption));
        // Waits for the photo decode so the page is fully bound before paging away.
        awaitImage((ImageView) page.findViewById(R.id.photo));

        // Jumps without smooth scrolling, then idles so page 2 is bound before its texts are read.
        viewer.pager.setCurrentItem(2, false);
        idle();
        assertEquals("Leaf Green", text(page(2), R.id.title));
        assertEquals("A plain green placeholder.", text(page(2), R.id.caption));

        // The manifest's Unpinned theme is swapped for the Pinned one: the bar does not overlay.
        TypedValue overlay = new TypedValue();
        assertTrue(viewer.getTheme().resolveAttribute(R.attr.windowActionBarOverlay, overlay, true));
        assertEquals(0, overlay.data);
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        // One toggle must hide the caption panel on the current page and on both neighbours the
        // pager keeps alive, not only the visible one.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, page(1).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.GONE, page(0).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.GONE, page(2).findViewById(R.id.caption_panel).getVisibility());

        // Recreation builds a new activity, so viewer is refetched from the controller, and the
        // hidden captions must survive it.
        controller.recreate();
        viewer = controller.get();
        idle();
        assertEquals(View.GONE, page(viewer.pager.getCurrentItem()).findViewById(R.id.caption_panel).getVisibility());

        // A second toggle after recreation shows the panel again, so the toggle continues from the
        // restored state rather than from visible.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(viewer.pager.getCurrentItem()).findViewById(R.id.caption_panel).getVisibility());
    }

    /**
     * Consumes the next started intent and checks that it is a chooser wrapping a SEND of a
     * provider URI whose content equals the named asset.
     */
    private void assertSharesPhoto(String file) throws Exception {
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Without the read grant the receiving app could not open the provider URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // This authority differs from FileAssetProvider's: the viewer shares through its own
        // provider, not the asset one.
        assertEquals("com.ixlerel.dev619.app885641.provider", stream.getAuthority());
        assertArrayEquals(asset(file), readAll(app.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void shareFromMenuAndLongPressServesThePhotoThroughFileProvider() throws Exception {
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharesPhoto("photo2.jpg");

        // Group 3 of the photo's long-press menu is the same share action.
        viewer.onContextItemSelected(longPressItem(page(1).findViewById(R.id.photo), 3));
        assertSharesPhoto("photo2.jpg");

        // With no room for the copy (the files folder is a plain file), the menu starts nothing.
        File files = viewer.getFilesDir();
        // Moves the real files folder aside and puts a plain file in its place; both steps must
        // succeed for the check to mean anything.
        assertTrue(files.renameTo(new File(files.getPath() + ".moved")) && files.createNewFile());
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperFromMenuAndLongPressExportsTheCurrentPhoto() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Smiley Wallpapers");
        // Without the permission the menu asks for it with code 2 and writes nothing.
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        assertFalse(new File(dir, "wallpaper.jpg").exists());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Discards the permission activity recorded by that request so the next read returns the
        // chooser.
        shadowOf(viewer).getNextStartedActivity();
        // Group 1 is set as wallpaper; with the permission now granted, the current photo2 is
        // written as wallpaper.jpg.
        viewer.onContextItemSelected(longPressItem(page(1).findViewById(R.id.photo), 1));
        assertArrayEquals(asset("photo2.jpg"), readAll(new java.io.FileInputStream(new File(dir, "wallpaper.jpg"))));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
    }
}
