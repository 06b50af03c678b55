/*
 * Subscribes to MediaResolutionRequest when constructed, so every media resolution request tracks
 * action type "getRendererBuilderFor" with name "play" and StatisticsSender.CUSTOM_PARAMS. The
 * request's contents are not read.
 */
package uk.co.quarator.smpan.stats.interaction

import app.errors.EventBus
import uk.co.quarator.smpan.media.resolution.MediaResolutionRequest
import uk.co.quarator.smpan.stats.StatisticsSender

class RendererBuilderStats(private val uiStatsProvider: UserInteractionStatisticsProvider, eventBus: EventBus) : EventBus.Consumer<Any> {

    init {
        eventBus.register(MediaResolutionRequest::class.java, this)
    }

    override fun invoke(event: Any) {
        uiStatsProvider.track(UserInteractionStatisticsProvider.UIAction("getRendererBuilderFor", "play"), StatisticsSender.CUSTOM_PARAMS)
    }
}
