/*
 * Holds the single banner placement, CONTENT, that is passed to AdManager.loadBanner.
 */
package com.ixlerel.dev619.app885641;

public final class AdSettings {
    private AdSettings() {
    }

    /**
     * Where on a screen a banner goes.
     */
    public enum Placement {
        CONTENT
    }
}
