/*
 * Sends the latest MediaProgress to onPlayerReady on a schedule run by PeriodicExecutor. Progress
 * arrives through an inner MediaProgressEvent consumer, while readyToStart and stopSendingUpdates
 * are driven from outside, for example by PlayerReadyListener and StopUpdatesListener. A start
 * request made before any progress is known is parked in the readyToStart flag and carried out by
 * the next progress event.
 */
package uk.co.quarator.smpan.stats.av

import app.errors.EventBus
import uk.co.quarator.smpan.livetolerance.HideDelay
import uk.co.quarator.smpan.livetolerance.PeriodicExecutor
import uk.co.quarator.smpan.annotations.ComponentAnnotation
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playerevents.MediaProgressEvent

@ComponentAnnotation
class StatisticsSenderPeriodicUpdater
constructor(private val avStatisticsProvider: AvStatsListener,
            private val interval: HideDelay,
            private val periodicExecutor: PeriodicExecutor,
            eventBus: EventBus) {

    // True only while a start request is waiting for the first progress event; both
    // startSendingUpdates and stopSendingUpdates clear it.
    private var readyToStart: Boolean = false
    // True between startSendingUpdates and stopSendingUpdates; it guards the cancel, so cancel is
    // only reached once a runnable has been scheduled.
    private var running: Boolean = false
    private val updateConsumer: EventBus.Consumer<MediaProgressEvent> = ProgressEventConsumer(this)
    // Null until the first MediaProgressEvent; stopSendingUpdates does not clear it, so any later
    // readyToStart call starts updates at once.
    private var mediaProgress: MediaProgress? = null
    private var runnable: UpdateRunnable? = null

    init {
        eventBus.register(MediaProgressEvent::class.java, updateConsumer)
    }

    private fun sendUpdateToAvStatistics() {
        avStatisticsProvider.onPlayerReady(mediaProgress)
    }

    private fun updateProgress(mediaProgress: MediaProgress) =
            run { this.mediaProgress = mediaProgress }

    // Starts at once if progress is already known, else waits for the first progress event.
    fun readyToStart() {
        if (mediaProgress != null) {
            startSendingUpdates()
        } else {
            readyToStart = true
        }
    }

    fun startSendingUpdates() {
        // A fresh runnable is made for each start, and its reference is kept so stopSendingUpdates
        // can cancel that same instance.
        val updateRunnable = UpdateRunnable(this)
        runnable = updateRunnable
        periodicExecutor.schedule(updateRunnable, interval)
        readyToStart = false
        running = true
    }

    fun stopSendingUpdates() {
        if (running) {
            periodicExecutor.cancel(runnable!!)
        }
        running = false
        readyToStart = false
    }

    private class UpdateRunnable(private val statisticsSenderPeriodicUpdater: StatisticsSenderPeriodicUpdater) : Runnable {
        override fun run() = statisticsSenderPeriodicUpdater.sendUpdateToAvStatistics()
    }

    private inner class ProgressEventConsumer(private val statisticsSenderPeriodicUpdater: StatisticsSenderPeriodicUpdater) : EventBus.Consumer<MediaProgressEvent> {
        override fun invoke(mediaProgressEvent: MediaProgressEvent) {
            statisticsSenderPeriodicUpdater.updateProgress(mediaProgressEvent.mediaProgress)
            // Progress is stored before this check, so a start triggered here already has a value
            // to send.
            if (statisticsSenderPeriodicUpdater.readyToStart) {
                startSendingUpdates()
            }
        }
    }
}
