package uk.co.quarator.smpan.playback.exo

import com.google.android.exoplayer.ExoPlayer

/**
 * Makes a new ExoPlayer 1.x player on each call.
 */
interface ExoPlayerFactoryInterface {
    fun createExoPlayer(): ExoPlayer
}
