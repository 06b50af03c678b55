package uk.co.quarator.smpan.ui.playoutwindow;

/**
 * How the video fits the playout window.
 */
public enum PlaybackMode {
    PLAYBACK_MODE_CENTER_FIT
}
