/*
 * Holds the four playback states as an enum, with no player logic.
 */
package com.ixlerel.dev619.app885641;

public final class AudioPlayer {
    private AudioPlayer() {
    }

    public enum PlaybackState {
        Preparing, Playing, Stopped, Paused
    }
}
