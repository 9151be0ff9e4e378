/*
 * One viewer page: the arguments bundle carries the path, title, caption and caption visibility,
 * while the ImageLoader is passed in a field. onCreateView fills the texts and shows a cached
 * photo at once, or lets ThumbnailLoadListener set it later. It also registers the photo for the
 * activity's context menu. setCaptionVisible toggles the caption panel only while the view exists.
 */
package com.ixlerel.dev619.app885641;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    /**
     * Not kept in the arguments, so it is lost when the fragment is recreated; onCreateView then
     * fetches the shared instance.
     */
    private ImageLoader loader;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionVisible, ImageLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);

        ImageView photo = view.findViewById(R.id.photo);
        String path = args.getString(ARG_PATH);
        // A page restored by the pager after recreation was not handed a loader.
        if (loader == null) {
            loader = ImageLoader.getInstance(getActivity());
        }
        // The tag must be set before load, since ThumbnailLoadListener compares it with the path
        // when the decode finishes.
        photo.setTag(path);
        BitmapDrawable cached = loader.load(path, new ThumbnailLoadListener(photo, path));
        // Null means the decode is queued and the listener will set the image.
        if (cached != null) {
            photo.setImageDrawable(cached);
        }
        // A long press on the photo opens the activity's context menu (wallpaper, share).
        getActivity().registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference makes setCaptionVisible a no-op while the page has no view.
        captionPanel = null;
    }

    public void setCaptionVisible(boolean visible, boolean animate) {
        if (captionPanel == null) {
            return;
        }
        if (animate) {
            // The animation is only visual; the visibility set below decides whether the panel
            // stays shown.
            captionPanel.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                    visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
        captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
