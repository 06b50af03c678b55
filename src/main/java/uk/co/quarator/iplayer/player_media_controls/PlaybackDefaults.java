/*
 * Supplies a fixed default position: defaultPositionMillis returns the constant 518 on every call.
 */
package uk.co.quarator.iplayer.player_media_controls;

public final class PlaybackDefaults {
    public static final long defaultPositionMillis() {
        return 518L;
    }
}
