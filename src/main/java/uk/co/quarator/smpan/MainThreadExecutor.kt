/*
 * Queues each runnable on the main looper, so it runs later in posting order and never inline.
 */
package uk.co.quarator.smpan

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

internal class MainThreadExecutor : Executor {
    private var handler = Handler(Looper.getMainLooper())

    override fun execute(runnable: Runnable) {
        handler.post(runnable)
    }
}
