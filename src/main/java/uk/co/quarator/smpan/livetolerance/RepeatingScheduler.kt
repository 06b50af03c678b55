/*
 * Runs tasks repeatedly on the main looper by wrapping each Runnable in a CancellableRunnable that
 * runs the task and then re-posts itself. pendingTasks maps the caller's Runnable to its wrapper
 * so that cancel can find and stop it. The first run happens after one interval, not immediately.
 */
package uk.co.quarator.smpan.livetolerance

import android.os.Handler
import android.os.Looper

class RepeatingScheduler : PeriodicExecutor {
    private val handler = Handler(Looper.getMainLooper())

    private val pendingTasks = HashMap<Runnable, CancellableRunnable>()

    override fun schedule(runnable: Runnable, interval: HideDelay) {
        // Cancelling first means that rescheduling the same Runnable replaces its old loop instead
        // of starting a second one.
        this.cancel(runnable)

        val repeatingRunnable = CancellableRunnable(
                runnable,
                interval.millis())

        pendingTasks[runnable] = repeatingRunnable
        handler.postDelayed(repeatingRunnable, interval.millis())
    }

    override fun cancel(runnable: Runnable) {
        if (pendingTasks.containsKey(runnable)) {
            pendingTasks[runnable]!!.let {
                // Clearing the flag stops a wrapper that is already running from re-posting
                // itself, while removeCallbacks only drops posts still in the queue.
                it.cancel()

                handler.removeCallbacks(it)
                pendingTasks.remove(runnable)
            }
        }
    }

    // Runs the task and re-posts itself until cancelled
    private inner class CancellableRunnable(private val task: Runnable,
                                            private val delayMillis: Long): Runnable {
        private var active = true
        fun cancel() {
            this.active = false
        }

        override fun run() {
            if (!this.active) return
            this.task.run()

            handler.postDelayed(this, delayMillis)
        }

    }
}
