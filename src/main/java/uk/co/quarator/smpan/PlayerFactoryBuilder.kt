/*
 * Collects the parts needed for a player factory. The constructor gives the starting values, and
 * each with method replaces one of them and returns this for chaining. createPlayer sets and
 * caches an alwaysTrue policy when none is set, then returns the override registry if one is
 * present. Otherwise it builds an ExoPlayerFactoryImpl, and it creates and initialises a renderer
 * registry only when none is held.
 */
package uk.co.quarator.smpan

import android.content.Context
import uk.co.quarator.httpclient.useragent.UserAgent
import uk.co.quarator.smpan.http.ClockTimeStampProvider
import uk.co.quarator.smpan.http.TimeStampProvider
import uk.co.quarator.smpan.playback.exo.ExoPlayerFactoryImpl
import uk.co.quarator.smpan.playback.exo.ExoPlayerFactoryInterface

class PlayerFactoryBuilder(private val context: Context,
                           clock: TimeStampProvider = ClockTimeStampProvider(),
                           private var rendererFactory: ExoPlayerFactoryInterface? = ExoPlayerFactory(),
                           policy: AutoplayPolicy? = null,
                           rendererRegistry: RendererBuilderRegistry? = null,
                           private var playerOverride: PlayerReadyRegistry? = null) {

    var clock: TimeStampProvider = clock
        private set

    var policy: AutoplayPolicy? = policy
        private set

    var rendererRegistry: RendererBuilderRegistry? = rendererRegistry
        private set

    fun createPlayer(userAgent: UserAgent?): PlayerReadyRegistry {
        // This runs before the override check, so even an overridden build leaves policy set to
        // alwaysTrue.
        val policy = this.policy ?: AutoplayPolicy.alwaysTrue.also { this.policy = it }

        if (playerOverride != null) {
            return playerOverride!!
        }

        // A new registry is initialised with the context and userAgent only once and then cached,
        // so later calls reuse it and ignore a different userAgent.
        val registry = rendererRegistry ?: RendererBuilderRegistry().also {
            rendererRegistry = it
            RegistryInitializer.initialise(it, context, userAgent)
        }

        return ExoPlayerFactoryImpl(rendererFactory, registry, clock, policy)
    }

    fun withClock(clock: TimeStampProvider): PlayerFactoryBuilder {
        this.clock = clock
        return this
    }

    fun withPolicy(policy: AutoplayPolicy?): PlayerFactoryBuilder {
        this.policy = policy
        return this
    }

    fun withOverride(playerOverride: PlayerReadyRegistry?): PlayerFactoryBuilder {
        this.playerOverride = playerOverride
        return this
    }

    fun withRendererFactory(rendererFactory: ExoPlayerFactoryInterface?): PlayerFactoryBuilder {
        this.rendererFactory = rendererFactory
        return this
    }

    fun withRendererRegistry(rendererRegistry: RendererBuilderRegistry?): PlayerFactoryBuilder {
        this.rendererRegistry = rendererRegistry
        return this
    }
}
