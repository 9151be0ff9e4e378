/*
 * Shows a swipeable gallery of photos bundled as app assets, one page per photo. From the options
 * and context menus the user can toggle captions, share the current photo or set it as wallpaper.
 * The pager adapter builds each page from three parallel string arrays (files, titles, captions)
 * and keeps weak references to the pages it has created, so a caption toggle can reach pages that
 * are already alive. Sharing copies the asset into internal storage and shares a provider Uri.
 * Setting a wallpaper first needs external storage write permission, then exports the photo to a
 * public pictures folder, registers it with MediaStore and sends an attach-data chooser, with a
 * live wallpaper picker or a direct stream as fallbacks. captionsVisible is kept across
 * recreation, and wallpaperPending links a direct stream set to the wallpaper-changed receiver,
 * which shows the success toast.
 */
package com.ixlerel.dev619.app885641;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1598138092_934f9c7d19_Content extends AndromoActivity
        implements ViewPager.OnPageChangeListener {

    /**
     * Set to 2 by setAsWallpaper and passed by the rationale dialog's permission request;
     * onRequestPermissionsResult treats code 2 as the wallpaper request.
     */
    private int permissionRequestCode;
    /**
     * Static, so every instance of this activity shares one helper; it is only used here to decide
     * whether fullscreen is allowed.
     */
    private static AndromoActivity.ActivityHelper helper = new AndromoActivity.ActivityHelper();

    int startIndex = -1;
    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    /**
     * When true, onCreate jumps to the page given by the "index_position" intent extra.
     */
    private boolean restorePosition = true;
    /**
     * Fixed at construction from FeatureFlags.isRestricted(). It removes the wallpaper menu item,
     * hides the context menu entry and turns both wallpaper methods into no-ops when false.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while the activity
     * exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Raised just before a direct WallpaperManager.setStream call and lowered on an IOException or
     * when the receiver sees the change. The chooser path never raises it, so that path shows no
     * success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Starts from captionsEnabled, but onCreate and onRestoreInstanceState overwrite it with the
     * saved "CaptionState" value.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Obtained once in onCreate and handed to every fragment the adapter creates.
     */
    private ImageLoader loader = null;

    @Override
    protected final boolean isFullscreenAllowed() {
        return helper.isAllowed(this, "none");
    }

    @Override
    public final int getThemeResId() {
        // Swaps each unpinned detail theme for its pinned counterpart. For example,
        // UnpinnedNoImage becomes PinnedNoImage; any other theme is returned unchanged.
        int theme = super.getThemeResId();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            theme = R.style.DetailOverrides_PinnedNoImage;
        }
        return theme;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1598138092_934f9c7d19_activity_title);
    }

    @Override
    protected final boolean isAnalyticsEnabled() {
        return true;
    }

    @Override
    protected final String getAnalyticsName() {
        return "Photo";
    }

    @Override
    protected final void setActivityLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initNavigation();

        // Restores the caption toggle after recreation, defaulting to visible when the key is
        // absent.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        loader = ImageLoader.getInstance(this);

        // The receiver must be registered before any wallpaper can be set, so a direct setStream
        // is always followed by its success toast.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Converts a 16dp gap between pages to pixels for the current screen; at density 2.0 this
        // yields 32 pixels.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setAdapter(pagerAdapter);
        // The activity itself takes the page callbacks, so captions stay in step with the shared
        // toggle while swiping.
        pager.setOnPageChangeListener(this);

        // A missing extra leaves itemPosition at -1 and the pager on page 0. Passing false jumps
        // to the requested page without a scroll animation.
        if (restorePosition) {
            Bundle extras = getIntent().getExtras();
            int itemPosition = -1;
            if (extras != null) {
                itemPosition = extras.getInt("index_position", -1);
            }
            if (itemPosition != -1) {
                pager.setCurrentItem(itemPosition, false);
            }
        }

        // Loads the content banner into contentAdLayout; reloadAds repeats the same call.
        AdManager.loadBanner(this, findViewById(R.id.contentAdLayout),
                AdSettings.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void reloadAds() {
        super.reloadAds();
        AdManager.loadBanner(this, findViewById(R.id.contentAdLayout),
                AdSettings.Placement.CONTENT);
    }

    /**
     * Builds an ACTION_SEND intent for the photo at index. The asset is copied into the app's
     * files directory under a timestamp name that keeps the extension (for example "a.png" becomes
     * "<millis>.png"), and the intent carries a provider Uri for that copy with read permission
     * granted. The method returns null when the index has no photo or any step of the copy fails.
     */
    private Intent buildShareIntent(int index) {
        Intent shareIntent = null;
        if (shareEnabled == true) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            String assetPath = getPhotoPath(index);
            if (assetPath != "") {
                // The extension keeps its leading dot, so the copy opens with the same image type
                // as the asset.
                String ext = assetPath.substring(assetPath.lastIndexOf("."));
                String localFileName = String.valueOf(System.currentTimeMillis()) + ext;
                File localFile = new File(getFilesDir(), localFileName);
                try {
                    InputStream assetStream = getAssets().open(assetPath);
                    byte[] buff = new byte[1024];
                    int len;
                    FileOutputStream destStream = new FileOutputStream(localFile);
                    // Copies in 1 KB chunks until read reports no more bytes.
                    while ((len = assetStream.read(buff, 0, buff.length)) > 0) {
                        destStream.write(buff, 0, len);
                    }
                    destStream.close();
                    assetStream.close();

                    // The authority is the package name plus ".provider"; the receiving app reads
                    // the copy through this Uri.
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(),
                            getPackageName() + ".provider",
                            localFile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (Exception ex) {
                    return null;
                }
            } else {
                return null;
            }
        }

        return shareIntent;
    }

    /**
     * Wraps the share intent in a chooser titled share_using; it returns null whenever
     * buildShareIntent does.
     */
    private Intent createShareChooser(int index) {
        Intent chooser = null;
        if (shareEnabled == true) {
            Intent intent = buildShareIntent(index);
            if (intent != null) {
                chooser = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }

        return chooser;
    }

    /**
     * Maps a page index to its asset path under the gallery folder. For example, index 0 with
     * entry "a.jpg" gives ".../gallery_0/a.jpg". The same empty literal is returned for an
     * out-of-range index or a blank entry, and callers test for that literal.
     */
    private String getPhotoPath(int index) {
        String assetPath = "";
        Resources res = getResources();
        String[] photoFiles = res.getStringArray(R.array.Photogallery_1598138092_934f9c7d19_photo_files);
        if (index >= 0 && index < photoFiles.length) {
            String photoFile = photoFiles[index];
            if (!"".equals(photoFile)) {
                assetPath = "Photogallery_1598138092_934f9c7d19/gallery_0/" + photoFile;
            }
        }

        return assetPath;
    }

    /**
     * Fetches the page through instantiateItem, which returns the existing fragment or creates
     * one. The bounds check makes position + 1 from onPageScrolled harmless on the last page.
     */
    private void updateFragment(int position, boolean showCaption, boolean animate) {
        if ((position >= 0) && (position < pagerAdapter.getCount())) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(showCaption, animate);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While a swipe is in progress, both the page being left and the one coming in get the
        // current caption state without animation.
        updateFragment(position, captionsVisible, false);
        updateFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        pager.activeTarget = null;
        // The newly selected page is synced without animation; only the menu toggle animates.
        updateFragment(position, captionsVisible, false);
    }

    /**
     * Pages are driven by the photo_files array. fragmentCache maps each position to a weak
     * reference to its fragment, so the caption toggle can reach live pages without keeping
     * destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentCache;

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();
        }

        @Override
        public final int getCount() {
            Resources res = getResources();
            String[] photoFiles = res.getStringArray(R.array.Photogallery_1598138092_934f9c7d19_photo_files);
            // An empty or missing array yields zero pages.
            return (photoFiles != null ? photoFiles.length:0);
        }

        @Override
        public final Fragment getItem(int position) {
            // Builds a page from the same index in the files, titles and captions arrays, so the
            // titles and captions arrays must be at least as long as the files array. Returns null
            // if any of the three arrays is null.
            Fragment fragment = null;
            Resources res = getResources();
            if (res != null) {
                String assetBasePath = "Photogallery_1598138092_934f9c7d19/gallery_0/";
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1598138092_934f9c7d19_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1598138092_934f9c7d19_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1598138092_934f9c7d19_photo_captions);

                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    String assetPath = assetBasePath + photoFiles[position];
                    // Passes the current toggle at creation time, so pages created later match
                    // what the user last chose.
                    fragment = PhotoViewerFragment.newInstance(assetPath, photoTitles[position], photoCaptions[position], captionsVisible, loader);
                }
            }

            return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // After the superclass removes the page, its weak reference is cleared. The map entry
            // stays but yields null, so the caption loop skips it.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> ref = fragmentCache.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Any reference already stored for this position is cleared and replaced, so the map
            // always points at the fragment the pager returned last.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                // The cast assumes every page is a PhotoViewerFragment, which getItem ensures.
                final PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                final WeakReference<Fragment> ref = fragmentCache.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }

            return obj;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu resource file.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        // Remove items from the options menu depending on if captions or
        // wallpaper are enabled or not.
        if (menu != null) {
            if (captionsEnabled == false) {
                menu.removeItem(R.id.captions);
            }
            if (wallpaperEnabled == false) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Add the share item to the menu.
        if (shareEnabled == true) {
            // Share is added in code rather than from the menu resource, and it always shows as an
            // action button with the share icon.
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE,
                    R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // Flips the shared toggle. The visible page animates the change, and every other
                // page whose weak reference is still live updates without animation. Pages created
                // later pick up the new value in getItem.
                captionsVisible = !captionsVisible;
                int curItem = pager.getCurrentItem();
                updateFragment(curItem, captionsVisible, true);
                int cnt = pagerAdapter.getCount();
                for (int i = 0; i < cnt; i++) {
                    // Only update fragments that are already cached by the adapter.
                    Fragment cached = null;
                    WeakReference<Fragment> ref = pagerAdapter.fragmentCache.get(i);
                    if (ref != null) {
                        cached = ref.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if ((i != curItem) && (fragment != null)) {
                        fragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                setAsWallpaper();
                return true;
            case R.id.share:
                // Create an intent to share the image.
                Intent shareChooser = createShareChooser(pager.getCurrentItem());
                if (shareChooser != null)
                    startActivity(shareChooser);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sets the wallpaper at once when write permission is already held. Otherwise it asks for the
     * permission, first showing a rationale dialog when the system says one is due, and the
     * wallpaper is set later in onRequestPermissionsResult under request code 2.
     */
    private void setAsWallpaper() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String rationale = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button requests the permission; the negative button
                        // just closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1598138092_934f9c7d19_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                };
                showPermissionRationale(rationale, dialogClickListener);
            } else {
                // The literal 2 matches permissionRequestCode and the case handled in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument.
     */
    private void showPermissionRationale(String rationale, DialogInterface.OnClickListener dialogClickListener) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(rationale).setPositiveButton(android.R.string.yes, dialogClickListener)
                .setNegativeButton(android.R.string.no, dialogClickListener).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses whichever page is current when the result arrives, not the page when
                    // the request was made.
                    setWallpaper(pager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Context menu items are told apart by group id (1 for wallpaper, 3 for share), and
        // onContextItemSelected dispatches on the group, not the item id.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled == true)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareEnabled == true)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The action always targets the pager's current page, not the view that was long-pressed.
        int position = pager.getCurrentItem();
        if (position != -1) {
            int groupId = item.getGroupId();
            switch (groupId) {
                // Group 0 falls through to the superclass; group 2 is consumed and does nothing.
                case 0:
                    break;

                // CONTEXT MENU : Set As Wallpaper
                case 1: {
                    if (wallpaperEnabled == true) {
                        setAsWallpaper();
                    }
                    return true;
                }

                case 2:
                    return true;

                // CONTEXT MENU : Share photo
                case 3: {
                    if (shareEnabled == true) {
                        // Create an intent to share the image.
                        Intent shareIntent = createShareChooser(position);
                        if (shareIntent != null)
                            startActivity(shareIntent);
                    }
                    return true;
                }
            }
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Only below Gingerbread, and when WallpaperHelper reports no chooser support, is the asset
     * stream set directly. Every other case goes through the chooser.
     */
    private void setWallpaper(int position) {
        if (!wallpaperEnabled) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
                && !WallpaperHelper.isSupported()) {
            String assetPath = getPhotoPath(position);
            if (assetPath != "") {
                try {
                    // Raised before setStream so the receiver's toast is attributed to this
                    // change.
                    wallpaperPending = true;
                    AssetManager assets = getResources().getAssets();
                    InputStream stream = assets.open(assetPath);
                    WallpaperManager manager = WallpaperManager.getInstance(this);
                    try {
                        manager.setStream(stream);
                    } finally {
                        // The asset stream is closed even if setStream throws.
                        stream.close();
                    }
                } catch (IOException ex) {
                    // Lowered on failure so a later, unrelated wallpaper change does not show the
                    // success toast.
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                            .show();
                }
            }
        } else {
            setWallpaperViaIntent(position);
        }
    }

    /**
     * Exports the photo to public storage, resolves a MediaStore Uri for the copy and opens an
     * ACTION_ATTACH_DATA chooser so another app can apply it. If no activity can take the chooser,
     * it opens the live wallpaper picker when supported, or else sets the asset stream directly.
     */
    private void setWallpaperViaIntent(int position) {
        if (!wallpaperEnabled) {
            return;
        }

        String assetPath = getPhotoPath(position);
        if (assetPath != "") {
            // With the wallpaper flag set, the export is named "wallpaper" plus the asset's
            // extension, with a number added when that name is taken.
            Uri fileUri = exportPhoto(position, wallpaperEnabled);
            // The export Uri has a file scheme, so its path is the absolute path of the exported
            // file.
            File destFile = new File(fileUri.getPath());
            Uri uri = getMediaUri(Photogallery_1598138092_934f9c7d19_Content.this, destFile);

            // If we have the Uri, we create the intent. Otherwise it's best to
            // fallback to the method which sets a stream as the wallpaper.
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(uri, "image/*");
                // The "mimeType" extra repeats the type for receivers that read it from the
                // extras.
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooserIntent = Intent.createChooser(intent,
                        getString(R.string.set_as_chooser_title));
                // NEW_TASK is set on the chooser so the chosen activity starts in its own task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Try to open Set As activity.
                try {
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException noActivityException) {
                    // Reached only when no activity can handle the chooser.
                    if (WallpaperHelper.hasLiveWallpaperSupport()) {
                        WallpaperHelper.openLiveWallpaperPicker(this);
                    } else {
                        if (assetPath != "") {
                            try {
                                wallpaperPending = true;
                                AssetManager assets = getResources().getAssets();
                                InputStream stream = assets.open(assetPath);
                                WallpaperManager manager = WallpaperManager.getInstance(this);
                                try {
                                    manager.setStream(stream);
                                } finally {
                                    stream.close();
                                }
                            } catch (IOException ex) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                        .show();
                            } catch (NullPointerException exception) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
     * its content Uri, for example row 42 gives EXTERNAL_CONTENT_URI/42. With no match it inserts
     * a new row for the file if the file exists, and returns null if it does not.
     */
    private static Uri getMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID},
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[] {filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            // The cursor is closed on both branches before returning.
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null) cursor.close();
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Copies the photo asset into a subfolder of the public pictures directory under a name not
     * yet in use and returns that file's file-scheme Uri, or null when the index has no photo. The
     * Uri is assigned before the copy, so it is still returned when the copy fails and only a
     * stack trace is logged.
     */
    private Uri exportPhoto(int position, boolean wallpaper) {
        String assetPath = getPhotoPath(position);
        Uri uri = null;

        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                AssetManager assets = getResources().getAssets();
                // The last path segment is the bare file name, for example "a.jpg".
                final String assetFile = assetUri.getLastPathSegment();
                String targetPath = "";
                String baseFileName = null;
                String ext = assetFile.substring(assetFile.lastIndexOf("."));
                // A wallpaper export uses the base "wallpaper". Any other export uses the full
                // asset name as the base and then appends the extension again, so "a.jpg" becomes
                // "a.jpg.jpg".
                if (wallpaper) {
                    baseFileName = "wallpaper";
                    if (assetFile != null && !"".equals(assetFile)) {
                        ext = assetFile.substring(assetFile.lastIndexOf("."));
                    } else {
                        ext = ".jpg";
                    }
                } else {
                    baseFileName = "image";
                    if (assetFile != null && !"".equals(assetFile)) {
                        baseFileName = assetFile;
                        ext = assetFile.substring(assetFile.lastIndexOf("."));
                    } else {
                        ext = ".jpg";
                    }
                }

                File exportDir = null;
                // From Froyo on, the folder sits under the system's public Pictures directory.
                // Older builds assemble the same layout by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    exportDir = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Smiley Wallpapers");
                } else {
                    exportDir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures"
                            + File.separator + "Smiley Wallpapers");
                }
                // Creates the folder and any missing parents before a unique name is chosen inside
                // it.
                if (!exportDir.exists()) {
                    exportDir.mkdirs();
                }
                targetPath = exportDir.getAbsolutePath();
                if (targetPath != null) {
                    targetPath = makeUniqueFileName(targetPath, baseFileName, ext);
                }

                File targetFile = null;
                if (targetPath != null) {
                    // Parsing and then taking getPath strips the scheme, giving a plain path for
                    // File.
                    uri = Uri.parse(targetPath);
                    if (uri != null)
                        targetFile = new File(uri.getPath());
                }

                if (targetFile != null) {
                    try {
                        // openFd only works on assets stored uncompressed in the package.
                        copyAssetToFile(assets.openFd(assetPath), targetFile);
                        // The media scanner broadcast makes the new image visible to gallery apps
                        // and lets getMediaUri find it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return uri;
    }

    private static String makeUniqueFileName(String targetPath, String fileName, String ext) {
        File file = null;
        int counter = 0;

        String candidate = fileName + ext;
        file = new File(targetPath, candidate);
        while (file.exists()) {
            counter++;
            candidate = fileName + String.valueOf(counter) + ext;
            file = new File(targetPath, candidate);
        }
        return "file://" + targetPath + File.separator + candidate;
    }

    /**
     * Copies the asset's bytes into the destination file through buffered streams. Errors are
     * logged and then rethrown to the caller, and both streams are closed in the finally block.
     */
    private static void copyAssetToFile(AssetFileDescriptor aFileDescriptor, File aDestinationFile) throws IOException
    {
        // In resources, assets cannot be compressed or they can't could be
        // opened as "files".
        InputStream in = null;
        OutputStream out = null;
        try {
            // Copies in 8 KB blocks until read returns -1.
            byte[] buff = new byte[8192];
            in = new BufferedInputStream(aFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(aDestinationFile));

            int read;
            while ((read = in.read(buff)) != -1) {
                out.write(buff, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // A failure while closing is also logged and rethrown, so the caller sees it as a
            // failed copy.
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the caption toggle under "CaptionState", the key read back in onCreate and
        // onRestoreInstanceState.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The toggle is restored before super, with visible as the default when the key is absent.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs for any wallpaper change while registered but toasts only when this activity set the
     * wallpaper through setStream. It then lowers the flag, so each such set produces one toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                wallpaperPending = false;
            }
        }
    }
}
