/*
 * Acts as a PlayerReadyRegistry that answers each register call synchronously with an
 * ExoPlayerWrapper around a newly created ExoPlayer, so the caller has the player before register
 * returns. A null factory falls back to ExoPlayerFactory, and a null policy falls back to
 * AutoplayPolicy.alwaysTrue.
 */
package uk.co.quarator.smpan.playback.exo

import uk.co.quarator.smpan.AutoplayPolicy
import uk.co.quarator.smpan.ExoPlayerFactory
import uk.co.quarator.smpan.ExoPlayerWrapper
import uk.co.quarator.smpan.PlayerReadyRegistry
import uk.co.quarator.smpan.RendererBuilderRegistry
import uk.co.quarator.smpan.http.TimeStampProvider
import uk.co.quarator.smpan.ui.subtitle.exo.ExoSubtitlesViewFactory

/**
 * Each registration gets a new ExoPlayer 1.x decoder at once: a new player wrapped with the
 * registry's renderer builders.
 */
class ExoPlayerFactoryImpl(
        private val rendererFactory: ExoPlayerFactoryInterface?,
        private val registry: RendererBuilderRegistry,
        private val clock: TimeStampProvider,
        private val policy: AutoplayPolicy?
) : PlayerReadyRegistry {
    override fun register(call: PlayerReadyRegistry.PlayerReadyCallback) {
        val exoPlayer = (rendererFactory ?: ExoPlayerFactory()).createExoPlayer()
        // Each wrapper gets its own subtitles view factory.
        call.onReady(ExoPlayerWrapper(exoPlayer, registry, clock, policy ?: AutoplayPolicy.alwaysTrue, ExoSubtitlesViewFactory()))
    }
}
