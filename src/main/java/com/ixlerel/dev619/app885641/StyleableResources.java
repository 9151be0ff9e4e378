package com.ixlerel.dev619.app885641;

public final class StyleableResources {
    private StyleableResources() {
    }

    public static final class AspectRatioStyleable {
        /**
         * Index 0 adjust flags, 1 height ratio, 2 ancestor id, 3 width ratio (attrs sorted by id).
         */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private AspectRatioStyleable() {
        }
    }
}
