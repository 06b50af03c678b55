package uk.co.quarator.smpan

/**
 * Loads media into low-level controls and wraps them as a player.
 */
interface PlayerSetup {
    fun setup(mediaPlayer: MediaPlayerControls, subtitleUrl: String, authHeader: String?): MediaPlayer3
}
