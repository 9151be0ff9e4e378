/*
 * Gives every test the same access to the Robolectric main looper and to test data. idle() drains
 * the looper, and awaitImage() alternates real sleeps with draining so results posted back from
 * background decodes get delivered. longPressItem() stands in for a long press, and readAll() and
 * asset() yield byte arrays to compare against.
 */
package com.ixlerel.dev619.app885641;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.RuntimeEnvironment;

/** What the job tests share: waiting for the main thread, long presses, reading bytes. */
final class TestSupport {
    /**
     * Asset folder of the gallery photos; tests use it alike as loader key prefix, provider path
     * and asset path.
     */
    static final String GALLERY = "Photogallery_1598138092_934f9c7d19/gallery_0/";

    private TestSupport() {
    }

    static void idle() {
        // Runs every task queued on the paused main looper, including ones posted from other
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the background decode has handed the view its image. */
    static void awaitImage(ImageView view) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, before failing.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull("image never arrived", view.getDrawable());
    }

    /** Builds the view's context menu as a long press does and returns the item of the group. */
    static MenuItem longPressItem(View view, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        // The first item whose group matches is returned.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item in group " + group);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // Closes the stream it was given, so callers pass streams they no longer need.
        in.close();
        return out.toByteArray();
    }

    static byte[] asset(String file) throws IOException {
        return readAll(RuntimeEnvironment.getApplication().getAssets().open(GALLERY + file));
    }
}
