/*
 * Runs one-shot delayed tasks on the main looper, and cancel drops any still-pending posts of that
 * same Runnable instance.
 */
package uk.co.quarator.smpan.livetolerance

import android.os.Handler
import android.os.Looper

class MainThreadScheduler : DelayedExecutor {
    private val handler = Handler(Looper.getMainLooper())
    override fun schedule(runnable: Runnable, interval: HideDelay) {
        handler.postDelayed(runnable, interval.millis())
    }

    override fun cancel(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }
}
