/*
 * Runs a callback five seconds later on a java.util.Timer thread, with at most one callback
 * pending at a time.
 */
package uk.co.quarator.iplayer.player

import java.util.Timer
import java.util.TimerTask

class OnCompleteTimer : PendingRequest {
    private var timer: Timer? = null

    override fun whenReady(onComplete: () -> Unit) {
        // Drops any earlier pending callback, so only the latest whenReady call fires.
        cancel()
        // Runs onComplete once, five seconds from now
        timer = Timer().apply {
            schedule(CompletionTask { this@apply.cancel(); onComplete() }, 5000)
        }
    }

    override fun cancel() {
        timer?.let {
            it.cancel()
            it.purge()
        }
    }

    class CompletionTask(private val onComplete: () -> Unit) : TimerTask() {

        override fun run() {
            onComplete()
        }
    }
}
