/*
 * Keeps the most recent MediaProgress handed to accept, for example by ProgressUpdateForwarder,
 * and reports it through onPlaybackEnded whenever a StatePaused event arrives.
 */
package uk.co.quarator.smpan.stats.av

import app.errors.EventBus
import uk.co.quarator.smpan.StatePaused
import uk.co.quarator.smpan.playercontroller.media.MediaProgress

class PausedProgressTracker
constructor(private val avStatisticsProvider: AvStatsListener, eventBus: EventBus) : EventBus.Consumer<StatePaused>, AvEventSink {

    // Starts at MediaProgress.zero(), so a pause before any progress has been accepted reports
    // zero progress.
    private var mediaProgress: MediaProgress = MediaProgress.zero()

    init {
        eventBus.register(StatePaused::class.java, this)
    }

    override fun accept(mediaProgress: MediaProgress) {
        this.mediaProgress = mediaProgress
    }

    override fun invoke(event: StatePaused) {
        avStatisticsProvider.onPlaybackEnded(mediaProgress)
    }
}
