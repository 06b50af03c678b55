/*
 * Turns ExoPlayer errors and playback-state changes into PlayerListener callbacks; playWhenReady
 * is ignored.
 */
package uk.co.quarator.smpan.exoplayer

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

class PlayerEventForwarder(private val listener: MediaPlayer2.PlayerListener) : Player.EventListener {

    override fun onPlayerError(error: ExoPlaybackException) {
        listener.onError()
    }

    // Playback states: 2 buffering, 3 ready, 4 ended
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // This runs whenever either the state or playWhenReady changes, so pausing while ready
        // calls onReady again; idle (1) and any other state produce no callback.
        when (playbackState) {
            4 -> listener.onEnded()
            3 -> listener.onReady()
            2 -> listener.onBuffering()
        }
    }
}
