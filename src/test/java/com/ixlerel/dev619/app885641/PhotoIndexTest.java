/*
 * Drives the gallery index screen, Photogallery_1598138092_934f9c7d19, under Robolectric, reaching
 * it the way a user does. The setup opens MainActivity, clicks its first list row and builds the
 * index from the intent that click recorded. Each test then works on the index's grid of four
 * photos through cell(). It checks thumbnail decoding and caching via ImageLoader, tapping through
 * to the viewer, and the long-press share and wallpaper actions. Permissions and the shadow
 * package manager are set per test, and the static TextureLimits and ImageLoader state is restored
 * in finally blocks.
 */
package com.ixlerel.dev619.app885641;

import static com.ixlerel.dev619.app885641.TestSupport.GALLERY;
import static com.ixlerel.dev619.app885641.TestSupport.asset;
import static com.ixlerel.dev619.app885641.TestSupport.awaitImage;
import static com.ixlerel.dev619.app885641.TestSupport.idle;
import static com.ixlerel.dev619.app885641.TestSupport.longPressItem;
import static com.ixlerel.dev619.app885641.TestSupport.readAll;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    private Application app;
    /**
     * The index activity under test, built from the dashboard's own intent so it gets the same
     * extras a real launch would.
     */
    private Photogallery_1598138092_934f9c7d19 index;
    private RecyclerView grid;

    @Before
    public void openGalleryFromLauncher() {
        app = RuntimeEnvironment.getApplication();
        MainActivity dashboard = Robolectric.setupActivity(MainActivity.class);
        // Lets the dashboard's posted work run so its list has laid out rows before the first
        // child is clicked.
        idle();
        ((RecyclerView) dashboard.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // The click only records the intent in the shadow and nothing starts, so the index is
        // built from that intent here.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        index = Robolectric.buildActivity(Photogallery_1598138092_934f9c7d19.class, started).setup().get();
        // Drains the main looper again so the grid is bound and its cells exist before any test
        // reads them.
        idle();
        grid = index.findViewById(R.id.recycler);
    }

    private View cell(int position) {
        // Asks the layout manager for the view bound at an adapter position, which can differ from
        // getChildAt once views scroll or recycle.
        return grid.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void thumbnailsAreSquareDecodedAndCached() throws Exception {
        // Four children means every photo in the gallery has a laid-out cell.
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            ImageView thumbnail = cell(i).findViewById(R.id.thumbnail);
            // Cells are square: the thumbnail's layout width and height params must match.
            assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
            // Each decode finishes off the main thread, and waiting for all four ensures the cache
            // holds them before the identity check below.
            awaitImage(thumbnail);
        }
        ImageView first = cell(0).findViewById(R.id.thumbnail);
        // With a null listener, load returns the cached drawable; assertSame proves the grid shows
        // that very object rather than a second decode of photo1.
        BitmapDrawable cached = ImageLoader.getInstance(app).load(GALLERY + "photo1.jpg", null);
        assertSame(cached, first.getDrawable());
    }

    @Test
    public void decodedPhotosAreCappedByTextureLimits() throws Exception {
        // Clears the ImageLoader singleton by reflection so the next getInstance builds a fresh
        // loader whose cache cannot already hold a full-size photo3 from another test.
        java.lang.reflect.Field instance = ImageLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A 100 pixel width cap forces the decode of photo3 to be reduced.
        TextureLimits.maxBitmapWidth = 100;
        try {
            ImageView view = new ImageView(app);
            view.setTag(GALLERY + "photo3.jpg");
            // A null return means nothing is cached yet; the image arrives later through the
            // listener, which sets it because the view's tag matches the requested key.
            assertNull(ImageLoader.getInstance(app).load(GALLERY + "photo3.jpg",
                    new ThumbnailLoadListener(view, GALLERY + "photo3.jpg")));
            awaitImage(view);
            // The delivered bitmap is 60 by 80, inside the 100 width cap.
            assertEquals(60, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
            assertEquals(80, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
        } finally {
            // Restores the 2048 default and drops the loader built under the cap, since both are
            // static and would carry into later tests.
            TextureLimits.maxBitmapWidth = 2048;
            instance.set(null, null);
        }
    }

    @Test
    public void lateImageIsNotShownInARecycledView() {
        ImageView view = new ImageView(app);
        // The view is tagged for photo2, as a recycled cell would be, while the listener below was
        // made for photo1.
        view.setTag(GALLERY + "photo2.jpg");
        new ThumbnailLoadListener(view, GALLERY + "photo1.jpg").onImageLoaded(
                new BitmapDrawable(app.getResources(), android.graphics.Bitmap.createBitmap(4, 4,
                        android.graphics.Bitmap.Config.ARGB_8888)));
        // The listener compares the view's tag with its own key and drops the image when they
        // differ, so a late decode never overwrites the newer cell.
        assertNull(view.getDrawable());
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() {
        cell(2).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(Photogallery_1598138092_934f9c7d19_Content.class.getName(), intent.getComponent().getClassName());
        // The extra carries the zero-based adapter position of the tapped cell.
        assertEquals(2, intent.getIntExtra("index_position", -1));
        Photogallery_1598138092_934f9c7d19_Content viewer = Robolectric.buildActivity(
                Photogallery_1598138092_934f9c7d19_Content.class, intent).setup().get();
        // Building the viewer from that intent must open its pager on the same page.
        assertEquals(2, viewer.pager.getCurrentItem());
    }

    @Test
    public void shareOffersTheAssetThroughFileAssetProvider() throws Exception {
        // Group 3 of the long-press menu is the share action, as the chooser checked below shows.
        index.onContextItemSelected(longPressItem(cell(1), 3));
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI path is the photo's asset path under GALLERY, and reading it back through the
        // resolver must give the asset's exact bytes.
        assertEquals("content://com.ixlerel.dev619.app885641.provider.FileAssetProvider/" + GALLERY + "photo2.jpg",
                stream.toString());
        assertArrayEquals(asset("photo2.jpg"), readAll(app.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void setAsWallpaperExportsThePhotoAndOffersIt() throws Exception {
        // Granting storage access up front lets the export run at once instead of asking first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Smiley Wallpapers");
        // Group 1 is set as wallpaper: it writes the photo into the public Pictures folder and
        // then offers it through a chooser.
        index.onContextItemSelected(longPressItem(cell(3), 1));
        assertArrayEquals(asset("photo4.jpg"), readAll(new FileInputStream(new File(dir, "wallpaper.jpg"))));
        Intent chooser = shadowOf(index).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attach intent points at a MediaStore images row, not at the file path.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        // A second export finds wallpaper.jpg already present and writes wallpaper1.jpg instead of
        // overwriting it.
        index.onContextItemSelected(longPressItem(cell(0), 1));
        assertArrayEquals(asset("photo1.jpg"), readAll(new FileInputStream(new File(dir, "wallpaper1.jpg"))));
    }

    @Test
    public void wallpaperPermissionIsAskedWithItsRationaleThenUsed() throws Exception {
        // With no permission yet, the action asks for it with request code 2 and the shadow
        // records the system permission activity.
        index.onContextItemSelected(longPressItem(cell(0), 1));
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(index).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A granted result for code 2 resumes the pending export, which then starts the chooser.
        index.onRequestPermissionsResult(2, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(index).getNextStartedActivity().getAction());

        // With the permission denied and a rationale wanted, the next attempt first shows an
        // AlertDialog carrying the file_save_permission_request text.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        index.onContextItemSelected(longPressItem(cell(1), 1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Accepting the dialog asks again with the same request code 2.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoSetAsActivityTheLiveWallpaperPickerOpens() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Makes Robolectric resolve each started intent against registered activities, so the
        // set-as intent finds no target here.
        shadowOf(app).checkActivities(true);
        ComponentName picker = new ComponentName("picker", "picker.Live");
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers one activity for the live wallpaper chooser action in the default category,
        // the only wallpaper target that resolves.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
        index.onContextItemSelected(longPressItem(cell(0), 1));
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
                shadowOf(index).getNextStartedActivity().getAction());

        // A wallpaper change this screen did not start shows no toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Runs the main looper so the broadcast is delivered before the toast count is read.
        idle();
        assertEquals(0, org.robolectric.shadows.ShadowToast.shownToastCount());
    }
}
