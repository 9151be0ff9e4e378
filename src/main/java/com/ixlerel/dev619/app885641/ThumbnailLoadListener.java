/*
 * Ties a pending image to the view and the path it was requested for.
 */
package com.ixlerel.dev619.app885641;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a decoded image in its view, unless the view has since been bound to another file.
 */
public final class ThumbnailLoadListener {
    private final ImageView view;
    private final String file;

    public ThumbnailLoadListener(ImageView view, String file) {
        this.view = view;
        this.file = file;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        // Guards against recycled views: a null or different tag means the view now shows another
        // file, so the image is dropped.
        if (file.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
