/*
 * The base for interstitial ad helpers. It runs a caller's action at a point chosen by getAdState:
 * immediately, right after the ad shows, after a failure, or after dismissal. showAd stores the
 * action, and runPendingAction runs it at most once and then clears it. Subclasses report results
 * through canShowAd, onAdFailed and onAdClosed; the no-show path of showAd and both callbacks
 * notify AdManager.onInterstitialDone. The static receiver keeps a parcelled audio item when
 * playback pauses while awaitingAudio is set.
 */
package com.ixlerel.dev619.app885641;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    private Runnable pendingAction;
    static android.support.v4.content.LocalBroadcastManager broadcastManager;
    static AudioItem pendingAudio;
    static boolean awaitingAudio;

    protected abstract boolean isAdEnabled();

    protected abstract boolean isAdAllowed(Activity activity);

    protected abstract int getAdState();

    protected abstract boolean isAdLoaded();

    protected abstract void loadAd();

    protected abstract boolean canShowAd();

    // default: true
    boolean autoShow = true;

    protected void onBeforeAd(Activity activity) {
    }

    protected void onAfterAd(Activity activity) {
    }

    protected void onReset() {
    }

    public String getAdKey() {
        return "developer_forgot_about_this_one";
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String message = intent.getAction();
                if (!"".equals(message)) {
                    return;
                }
                String stateName = intent.getStringExtra("");
                AudioPlayer.PlaybackState state =
                        AudioPlayer.PlaybackState.valueOf(stateName);
                switch (state) {
                    case Preparing:
                        break;
                    case Playing:
                        break;
                    case Stopped:
                        break;
                    case Paused:
                        // Only a pause while awaitingAudio is set stores the item. Clearing the
                        // flag keeps that first item until the flag is set again.
                        if (awaitingAudio) {
                            pendingAudio = intent.getParcelableExtra("");
                            awaitingAudio = false;
                        }
                        break;
                }
            }
        }
    }

    static AudioServiceReceiver audioReceiver;
    static Context appContext;

    public final boolean showAd(Runnable onAdFinish) {
        pendingAction = onAdFinish;
        // IMMEDIATE runs the action before canShowAd is even consulted. The ad is done once,
        // when it cannot show here or when it later closes or fails.
        if (getAdState() == AdState.IMMEDIATE) {
            runPendingAction();
        }
        // For example, with AFTER_DISMISS and canShowAd true, nothing runs yet, and the action
        // waits for onAdClosed or onAdFailed.
        boolean canShow = canShowAd();
        if (canShow) {
            if (getAdState() == AdState.AFTER_SHOW) {
                runPendingAction();
            }
        } else {
            runPendingAction();
            AdManager.onInterstitialDone();
        }
        return canShow;
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            // Clearing after the run makes any later trigger for the same showAd call a no-op.
            pendingAction = null;
        }
    }

    protected final void onAdFailed() {
        // AFTER_DISMISS also runs here, so a failed ad does not leave the action waiting for a
        // close.
        if (getAdState() == AdState.AFTER_FAILURE ||
                getAdState() == AdState.AFTER_DISMISS) {
            runPendingAction();
        }
        AdManager.onInterstitialDone();
    }

    protected final void onAdClosed() {
        if (getAdState() == AdState.AFTER_DISMISS) {
            runPendingAction();
        }
        AdManager.onInterstitialDone();
    }
}
