package uk.co.quarator.smpan.livetolerance

/**
 * Runs a task once after a delay, unless it is cancelled first.
 */
interface DelayedExecutor {
    fun schedule(runnable: Runnable, interval: HideDelay)
    fun cancel(runnable: Runnable)
}
