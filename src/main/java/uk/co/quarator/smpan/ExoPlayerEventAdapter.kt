/*
 * Translates ExoPlayer callbacks into MediaPlayerListener calls: the ended and ready states map to
 * onEnded and onPrepared, and any playback error to onBuffering.
 */
package uk.co.quarator.smpan

import com.google.android.exoplayer2.ExoPlaybackException

class ExoPlayerEventAdapter(private val listener: MediaPlayerControls.MediaPlayerListener) : com.google.android.exoplayer2.Player.EventListener {
    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        // 4 is the player's ended state, 3 its ready state
        when (state) {
            4 -> listener.onEnded()
            3 -> listener.onPrepared()
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        listener.onBuffering()
    }
}
