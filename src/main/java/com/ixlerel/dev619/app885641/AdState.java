/*
 * Four distinct int codes, 0 to 3, compared by value rather than held in an enum.
 */
package com.ixlerel.dev619.app885641;

/**
 * When InterstitialHelperBase runs its pending action.
 */
public final class AdState {
    public static final int IMMEDIATE = 0;
    public static final int AFTER_SHOW = 1;
    public static final int AFTER_DISMISS = 2;
    public static final int AFTER_FAILURE = 3;

    private AdState() {
    }
}
