/*
 * Runs a heartbeat through a PeriodicExecutor. start schedules one HeartBeatTask with
 * HideDelay.of(10000) for the listener set earlier, and stop cancels it. If no listener is set,
 * start does nothing. isScheduled turns repeat start calls into no-ops until stop clears it.
 */
package uk.co.quarator.smpan

import uk.co.quarator.smpan.avmonitoring.HeartBeatClock
import uk.co.quarator.smpan.livetolerance.HideDelay
import uk.co.quarator.smpan.livetolerance.PeriodicExecutor

class HeartBeatScheduler(private val periodicExecutor: PeriodicExecutor) : CommonAvReportingBeater {
    private var heartBeatListener: Beater? = null
    private var pendingTask: Runnable? = null
    private var isScheduled: Boolean = false

    /**
     * With no pending task this does nothing, and isScheduled is left as it was.
     */
    override fun stop() {
        pendingTask?.let {
            periodicExecutor.cancel(it)
            pendingTask = null
            isScheduled = false
        }
    }

    override fun start() {
        if (isScheduled) return

        heartBeatListener?.let {
            val task = HeartBeatTask(HeartBeatClock(), it)
            pendingTask = task
            periodicExecutor.schedule(task, HideDelay.of(10000))
            isScheduled = true
        }
    }

    /**
     * A task that is already scheduled keeps the listener it was built with; the new one is used
     * only from the next start.
     */
    override fun setHeartBeatListener(heartBeatListener: Beater) {
        this.heartBeatListener = heartBeatListener
    }

    companion object {}
}
