/*
 * Static hooks that ExoPlayerWrapper calls for playback speed and extensions.
 */
package uk.co.quarator.smpan;

public final class PlayerHelper {

    public static void setPlaybackRate(MediaPlayer3 player, float value) {
    }

    public static void addExtension(MediaPlayer3 player, PlayerExtension extension) {
    }
}
