/*
 * Builds ExoPlayer instances through the legacy static factory, passing 3 as the renderer count.
 */
package uk.co.quarator.smpan

import com.google.android.exoplayer.ExoPlayer
import uk.co.quarator.smpan.playback.exo.ExoPlayerFactoryInterface

internal class ExoPlayerFactory : ExoPlayerFactoryInterface {
    override fun createExoPlayer(): ExoPlayer {
        return ExoPlayer.Factory.newInstance(3)
    }
}
