/*
 * Polls asset status on a handler for a set of vpids. start adds a vpid and schedules the first
 * run only when the set was empty; each run reports every vpid that has a status and reschedules
 * itself while any remain; stop removes a vpid and drops the pending run once the set is empty.
 */
package uk.co.quarator.exoplayerdownloaderadapter

import android.os.Handler
import app.download.BytesDownloaded
import app.download.Progress
import app.download.TotalBytes
import uk.co.quarator.nativedrmcore.assets.AssetMetadataProvider

/**
 * While any vpid is polled, reads its asset status every [intervalMillis] on [handler] and passes
 * the bytes downloaded so far to the listener.
 */
class ProgressPoller(
    private val assetStatusProvider: AssetMetadataProvider,
    private val handler: Handler,
    private val intervalMillis: Long = 1000L
) {
    private val polled = LinkedHashSet<String>()
    private var listener: ((String, Progress) -> Unit)? = null

    private val poll = object : Runnable {
        override fun run() {
            // Iterates a copy, so a listener that calls stop during the loop does not change the
            // set being iterated.
            polled.toList().forEach { vpid ->
                assetStatusProvider.getAssetStatus(vpid)?.let {
                    listener?.invoke(vpid, Progress(BytesDownloaded(it.bytesDownloaded), TotalBytes(it.totalBytes)))
                }
            }
            if (polled.isNotEmpty()) handler.postDelayed(this, intervalMillis)
        }
    }

    fun setListener(listener: (String, Progress) -> Unit) {
        this.listener = listener
    }

    fun start(vpid: String) {
        if (polled.add(vpid) && polled.size == 1) handler.postDelayed(poll, intervalMillis)
    }

    fun stop(vpid: String) {
        polled.remove(vpid)
        if (polled.isEmpty()) handler.removeCallbacks(poll)
    }
}
