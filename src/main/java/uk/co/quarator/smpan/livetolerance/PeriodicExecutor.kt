package uk.co.quarator.smpan.livetolerance

/**
 * Runs a task every interval until it is cancelled.
 */
interface PeriodicExecutor {
    fun schedule(runnable: Runnable, interval: HideDelay)
    fun cancel(runnable: Runnable)
}
