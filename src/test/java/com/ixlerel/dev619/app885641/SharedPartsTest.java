/*
 * Covers the parts both screens lean on. These are FileAssetProvider answering queries and opens
 * for gallery assets, AspectRatioImageView measuring from its drawable's ratio, and
 * MaxTextureSizeLinearLayout recording TextureLimits. They also include the list dropping its
 * adapter on detach, the manifest's Glide module, and InterstitialHelperBase timing a pending
 * action around an ad and its audio receiver. Provider checks go through the application's
 * ContentResolver with URIs built from PROVIDER and GALLERY. Ad checks use the Interstitial
 * subclass, whose state and showability are fixed per instance.
 */
package com.ixlerel.dev619.app885641;

import static com.ixlerel.dev619.app885641.TestSupport.GALLERY;
import static com.ixlerel.dev619.app885641.TestSupport.asset;
import static com.ixlerel.dev619.app885641.TestSupport.idle;
import static com.ixlerel.dev619.app885641.TestSupport.readAll;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import java.io.FileNotFoundException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {
    /**
     * Content URI prefix of FileAssetProvider; the path after it is an asset path.
     */
    private static final String PROVIDER = "content://com.ixlerel.dev619.app885641.provider.FileAssetProvider/";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void fileAssetProviderServesAssetsToOtherApps() throws Exception {
        Uri uri = Uri.parse(PROVIDER + GALLERY + "photo3.jpg");
        // A query with no projection returns one row describing the asset.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo3.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
        // _size must equal the asset's byte length.
        assertEquals(asset("photo3.jpg").length, cursor.getLong(cursor.getColumnIndex("_size")));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        cursor.close();
        assertEquals("image/jpeg", resolver.getType(uri));

        // Both the plain and the typed open must stream the asset's exact bytes.
        assertArrayEquals(asset("photo3.jpg"), readAll(resolver.openAssetFileDescriptor(uri, "r").createInputStream()));
        assertArrayEquals(asset("photo3.jpg"),
                readAll(resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));
    }

    @Test
    public void missingAssetHasNoSizeAndCannotBeOpened() {
        Uri uri = Uri.parse(PROVIDER + GALLERY + "missing.jpg");
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // A missing asset gives a cursor with no _size column, yet one row still carries the
        // display name from the URI.
        assertEquals(-1, cursor.getColumnIndex("_size"));
        assertTrue(cursor.moveToFirst());
        assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
        cursor.close();
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // Both open paths fail with FileNotFoundException carrying this message.
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
        try {
            resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
    }

    /**
     * Builds and measures an AspectRatioImageView for a 200 by 100 drawable with the given adjust
     * flags. With a widthRatio it also adds 10 pixels of left and right padding and places the
     * view under an ancestor whose id matches parentViewId.
     */
    private static AspectRatioImageView measured(String adjust, String widthRatio, int widthSpec, int heightSpec) {
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adjust, adjust);
        if (widthRatio != null) {
            attrs.addAttribute(R.attr.widthRatio, widthRatio).addAttribute(R.attr.parentViewId, "@id/photo_page");
        }
        AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), attrs.build());
        ShapeDrawable photo = new ShapeDrawable();
        photo.setIntrinsicWidth(200);
        photo.setIntrinsicHeight(100);
        view.setImageDrawable(photo);
        if (widthRatio != null) {
            view.setPadding(10, 0, 10, 0);
            FrameLayout ancestor = new FrameLayout(RuntimeEnvironment.getApplication());
            ancestor.setId(R.id.photo_page);
            // The 400 width is set only as layout params; the ancestor itself is never measured.
            ancestor.setLayoutParams(new ViewGroup.LayoutParams(400, 1000));
            ancestor.addView(view);
        }
        view.measure(widthSpec, heightSpec);
        return view;
    }

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private static int atMost(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
    }

    @Test
    public void aspectRatioImageViewSizesFromThePhotosRatio() {
        // heightToWidth with an exact width of 300 gives a height of 300 * 100 / 200 = 150, under
        // the 1000 cap.
        AspectRatioImageView view = measured("heightToWidth", null, exactly(300), atMost(1000));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(150, view.getMeasuredHeight());

        // widthToHeight with an exact height of 300 gives a width of 300 * 200 / 100 = 600, under
        // the 1000 cap.
        view = measured("widthToHeight", null, atMost(1000), exactly(300));
        assertEquals(600, view.getMeasuredWidth());
        assertEquals(300, view.getMeasuredHeight());

        // With both flags and both sides exact, the width is kept and the height follows the
        // ratio: 300 by 150.
        view = measured("heightToWidth|widthToHeight", null, exactly(300), exactly(300));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(150, view.getMeasuredHeight());

        // Half of a 400 wide ancestor, less 20 of padding, leaves 180 for the photo.
        view = measured("heightToWidth|widthToHeight", "0.5", exactly(400), exactly(400));
        // The measured width of 200 includes both paddings; the height of 90 has no padding to
        // add.
        assertEquals(200, view.getMeasuredWidth());
        assertEquals(90, view.getMeasuredHeight());
    }

    @Test
    public void viewerRootRecordsTextureLimitsFromAHardwareCanvasOnly() {
        MaxTextureSizeLinearLayout root = (MaxTextureSizeLinearLayout) LayoutInflater
                .from(RuntimeEnvironment.getApplication()).inflate(R.layout.photo_main, null);
        // The root starts out drawing, so its first onDraw runs.
        assertFalse(root.willNotDraw());
        // A software canvas reports no hardware limits, so the 2048 default stays and the view
        // then turns its own drawing off.
        root.onDraw(new Canvas());
        assertEquals(2048, TextureLimits.maxBitmapWidth);
        assertTrue(root.willNotDraw());

        try {
            // Calling onDraw directly bypasses willNotDraw, so a hardware canvas can still be
            // offered to show that its reported limits are recorded.
            root.onDraw(new Canvas() {
                @Override
                public boolean isHardwareAccelerated() {
                    return true;
                }

                @Override
                public int getMaximumBitmapWidth() {
                    return 4096;
                }

                @Override
                public int getMaximumBitmapHeight() {
                    return 8192;
                }
            });
            assertEquals(4096, TextureLimits.maxBitmapWidth);
            assertEquals(8192, TextureLimits.maxBitmapHeight);
        } finally {
            // The TextureLimits fields are static; resetting them keeps 4096 and 8192 from
            // reaching other tests.
            TextureLimits.maxBitmapWidth = 2048;
            TextureLimits.maxBitmapHeight = 2048;
        }
    }

    @Test
    public void detachedListDropsItsAdapter() {
        MainActivity dashboard = Robolectric.setupActivity(MainActivity.class);
        idle();
        RecyclerView list = dashboard.findViewById(R.id.recycler);
        assertNotNull(list.getAdapter());
        ((ViewGroup) list.getParent()).removeView(list);
        assertNull(list.getAdapter());
    }

    @Test
    public void glideFindsTheModuleInTheManifestAndItAsksForArgb8888() {
        // ManifestParser reads the GlideModule entries declared in the app manifest; exactly one
        // is expected.
        List<GlideModule> modules = new ManifestParser(RuntimeEnvironment.getApplication()).parse();
        assertEquals(1, modules.size());
        final DecodeFormat[] asked = new DecodeFormat[1];
        modules.get(0).applyOptions(RuntimeEnvironment.getApplication(),
                new GlideBuilder(RuntimeEnvironment.getApplication()) {
                    @Override
                    public GlideBuilder setDecodeFormat(DecodeFormat format) {
                        asked[0] = format;
                        return this;
                    }
                });
        assertEquals(GlideConfiguration.class, modules.get(0).getClass());
        assertEquals(DecodeFormat.PREFER_ARGB_8888, asked[0]);
    }

    /** An interstitial whose state and readiness the test sets. */
    static final class Interstitial extends InterstitialHelperBase {
        final int state;
        final boolean canShow;
        /**
         * Counts how many times the pending action has run.
         */
        int runs;
        final Runnable action = new Runnable() {
            @Override
            public void run() {
                runs++;
            }
        };

        Interstitial(int state, boolean canShow) {
            this.state = state;
            this.canShow = canShow;
        }

        /**
         * Ads are always enabled, allowed and loaded here, so only state and canShow steer showAd.
         */
        @Override protected boolean isAdEnabled() { return true; }
        @Override protected boolean isAdAllowed(android.app.Activity activity) { return true; }
        @Override protected int getAdState() { return state; }
        @Override protected boolean isAdLoaded() { return true; }
        @Override protected void loadAd() { }
        @Override protected boolean canShowAd() { return canShow; }

        /**
         * Fire the protected close and failure callbacks from the tests.
         */
        void closed() {
            onAdClosed();
        }

        void failed() {
            onAdFailed();
        }
    }

    @Test
    public void eachAdStateRunsThePendingActionOnceAtItsPoint() {
        // IMMEDIATE: showAd returns true and runs the action at once; a later close runs nothing
        // more.
        Interstitial immediate = new Interstitial(AdState.IMMEDIATE, true);
        assertTrue(immediate.showAd(immediate.action));
        assertEquals(1, immediate.runs);
        immediate.closed();
        assertEquals(1, immediate.runs);

        // AFTER_SHOW: the action runs once as the ad is shown.
        Interstitial afterShow = new Interstitial(AdState.AFTER_SHOW, true);
        afterShow.showAd(afterShow.action);
        assertEquals(1, afterShow.runs);

        // AFTER_DISMISS: nothing runs until the ad closes, and a second close does not run it
        // again; after a new showAd, a failure runs it too.
        Interstitial afterDismiss = new Interstitial(AdState.AFTER_DISMISS, true);
        afterDismiss.showAd(afterDismiss.action);
        assertEquals(0, afterDismiss.runs);
        afterDismiss.closed();
        afterDismiss.closed();
        assertEquals(1, afterDismiss.runs);
        afterDismiss.showAd(afterDismiss.action);
        afterDismiss.failed();
        assertEquals(2, afterDismiss.runs);

        // AFTER_FAILURE: a close leaves the action waiting, and only the failure runs it.
        Interstitial afterFailure = new Interstitial(AdState.AFTER_FAILURE, true);
        afterFailure.showAd(afterFailure.action);
        afterFailure.closed();
        assertEquals(0, afterFailure.runs);
        afterFailure.failed();
        assertEquals(1, afterFailure.runs);

        // When the ad cannot show, showAd returns false and runs the action at once, whatever the
        // state.
        Interstitial cannotShow = new Interstitial(AdState.AFTER_DISMISS, false);
        assertFalse(cannotShow.showAd(cannotShow.action));
        assertEquals(1, cannotShow.runs);
    }

    @Test
    public void newerActionReplacesOneNotYetRun() {
        // A pending action waits for the close, and a second showAd before then replaces it, so
        // the close runs only the second one.
        Interstitial ad = new Interstitial(AdState.AFTER_DISMISS, true);
        ad.showAd(new Runnable() {
            @Override
            public void run() {
                fail("replaced action ran");
            }
        });
        ad.showAd(ad.action);
        ad.closed();
        assertEquals(1, ad.runs);
    }

    @Test
    public void audioReceiverTakesOnlyTheFirstPausedBroadcastAfterAwaiting() {
        // The receiver's action and extra keys are hidden (all ""), so one key carries the state.
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The playback state is sent as the enum constant's name.
        Intent paused = new Intent("").putExtra("", AudioPlayer.PlaybackState.Paused.name());
        // An AudioItem read from an empty parcel serves only as an identity to compare against.
        AudioItem kept = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        InterstitialHelperBase.pendingAudio = kept;
        // When not awaiting, the broadcast must leave pendingAudio alone.
        InterstitialHelperBase.awaitingAudio = false;
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertSame(kept, InterstitialHelperBase.pendingAudio);

        InterstitialHelperBase.awaitingAudio = true;
        // An intent with a different action is ignored even when it carries Paused, so awaiting
        // stays set.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other").putExtra("", "Paused"));
        assertTrue(InterstitialHelperBase.awaitingAudio);
        // The matching broadcast ends the wait and clears the pending item.
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertFalse(InterstitialHelperBase.awaitingAudio);
        assertNull(InterstitialHelperBase.pendingAudio);

        // Once the wait has ended, a further Paused broadcast changes nothing.
        InterstitialHelperBase.pendingAudio = kept;
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertSame(kept, InterstitialHelperBase.pendingAudio);
    }
}
