package uk.co.quarator.smpan.exoplayer

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.d1

class PlayerEventForwarder(private val listener: MediaPlayer2.PlayerListener) : d1.a_2 {

    /**
     * The error itself is not passed on. Listeners only learn that one occurred.
     */
    override fun n(error: ExoPlaybackException) {
        listener.onError()
    }

    // Playback states: 2 buffering, 3 ready, 4 ended
    override fun g(playWhenReady: Boolean, playbackState: Int) {
        // Any other state is dropped. playWhenReady plays no part in which callback fires.
        when (playbackState) {
            4 -> listener.onEnded()
            3 -> listener.onReady()
            2 -> listener.onBuffering()
        }
    }
}
