/*
 * Turns ExoPlayer callbacks into DecoderListener calls. An error becomes a PlayerErrorEvent
 * carrying the exception message, and the buffering, ready and ended states each map to their own
 * callback.
 */
package uk.co.quarator.smpan.playback.exo

import com.google.android.exoplayer.ExoPlaybackException
import com.google.android.exoplayer.ExoPlayer
import uk.co.quarator.smpan.DecoderListener
import uk.co.quarator.smpan.PlayerErrorEvent

class ExoPlayerStateListener(private val decoderListener: DecoderListener) : ExoPlayer.Listener {

    override fun onPlayerError(e: ExoPlaybackException) {
        decoderListener.onDecoderError(PlayerErrorEvent(e.message))
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // ExoPlayer states: 3 buffering, 4 ready, 5 ended
        when (playbackState) {
            3 -> decoderListener.onBuffering()
            4 -> decoderListener.onDecoderReady()
            5 -> decoderListener.onDecoderEnded()
        }
    }

    override fun onPlayWhenReadyCommitted() {

    }
}
