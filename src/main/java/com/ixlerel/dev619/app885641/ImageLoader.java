/*
 * Serves asset images through one shared instance: load returns a cached drawable at once or
 * queues a decode on a two-thread pool. The worker reads the bounds, picks a power-of-two sample
 * size from TextureLimits and decodes the pixels. It then caches the drawable by path and posts it
 * to the listener on the main thread. The cache is used from the pool threads and from the main
 * thread.
 */
package com.ixlerel.dev619.app885641;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes photos from the assets off the main thread, no larger than TextureLimits allows, and
 * keeps them in a memory cache.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    private final AssetManager assets;
    private final Resources resources;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final LruCache<String, BitmapDrawable> cache;

    private ImageLoader(Context context) {
        assets = context.getAssets();
        resources = context.getResources();
        // An eighth of the heap, counted in bytes of bitmap data.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Counting bytes matches the heap-eighth budget: a 256 MB heap gives a 32 MB
                // cache, about eight 1024x1024 ARGB_8888 bitmaps of 4 MB each.
                return value.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, so the shared loader keeps no activity alive.
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached image, or null while the asset is decoded in the background; the
     * listener then gets it on the main thread.
     */
    public BitmapDrawable load(final String path, final ThumbnailLoadListener listener) {
        BitmapDrawable cached = cache.get(path);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(path);
                // A failed decode caches nothing and never calls the listener, so the view keeps
                // its current image and a later load tries again.
                if (drawable == null) {
                    return;
                }
                cache.put(path, drawable);
                // Views may only be touched on the main thread, hence the post.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onImageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = assets.open(path);
            BitmapFactory.decodeStream(in, null, options);
            // The first pass only reads the header and consumes the stream, so the asset is opened
            // again for the pixels.
            in.close();
            // Halve until the image fits the largest bitmap the canvas can draw.
            options.inSampleSize = 1;
            while (options.outWidth / options.inSampleSize > TextureLimits.maxBitmapWidth
                    || options.outHeight / options.inSampleSize > TextureLimits.maxBitmapHeight) {
                // A 5000x3000 image against 2048 limits goes from 1 to 2 (2500 is still too wide)
                // and then to 4, giving 1250x750.
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = assets.open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        } catch (IOException e) {
            Log.w("ImageLoader", "Cannot read " + path, e);
            return null;
        }
    }
}
