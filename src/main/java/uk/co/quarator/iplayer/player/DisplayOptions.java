/*
 * Toggles subtitle display and fullscreen mode through boolean setters.
 */
package uk.co.quarator.iplayer.player;

public interface DisplayOptions {
    void setSubtitles(boolean showSubtitles);

    void setFullscreen(boolean isFullscreen);
}
