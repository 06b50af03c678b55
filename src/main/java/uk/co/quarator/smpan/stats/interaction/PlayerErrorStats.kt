package uk.co.quarator.smpan.stats.interaction

import app.errors.EventBus
import uk.co.quarator.smpan.playercontroller.PlaybackErrorInfo
import uk.co.quarator.smpan.stats.StatisticsSender

class PlayerErrorStats(private val userInteractionStatisticsProvider: UserInteractionStatisticsProvider, eventBus: EventBus) : EventBus.Consumer<PlaybackErrorInfo> {

    init {
        eventBus.register(PlaybackErrorInfo::class.java, this)
    }

    override fun invoke(event: PlaybackErrorInfo) {
        // Every PlaybackErrorInfo maps to one fixed action; the error's details are not passed on.
        userInteractionStatisticsProvider.track(UserInteractionStatisticsProvider.UIAction("error", "error_4200"), StatisticsSender.CUSTOM_PARAMS)
    }
}
