/*
 * Adapts the DownloadAnalyticsTracker interface onto a DownloadAnalytics dispatcher. Each override
 * makes exactly one call on the dispatcher and passes its own arguments through unchanged and in
 * the same order. The bridge holds no state beyond the dispatcher reference, so calls may arrive
 * in any order and each is independent. No argument is checked, so empty or repeated version ids
 * reach the dispatcher exactly as given.
 */
package uk.co.quarator.iplayer.kids.downloads.stats

import uk.co.quarator.iplayer.downloads.DownloadAnalytics
import uk.co.quarator.iplayer.downloads.DownloadAnalyticsTracker

/**
 * Forwards download tracking events to the downloads monitoring dispatcher.
 */
class DownloadsMonitorBridge(private val downloadsMonitoringDispatcher: DownloadAnalytics) : DownloadAnalyticsTracker {

    override fun trackStart(versionId: String, pauseReason: String) {
        downloadsMonitoringDispatcher.reportDownloadPaused(versionId, pauseReason)
    }

    override fun trackPause(versionId: String) {
        downloadsMonitoringDispatcher.reportDownloadAdded(versionId)
    }

    override fun trackResume() {
        downloadsMonitoringDispatcher.reportDeviceDoesNotSupportNative()
    }

    override fun trackCancel() {
        downloadsMonitoringDispatcher.reportDownloadsInitialisationFailed()
    }

    override fun trackError(versionId: String) {
        downloadsMonitoringDispatcher.reportDownloadResumed(versionId)
    }

    override fun trackComplete() {
        downloadsMonitoringDispatcher.reportBuyDrmDownloadDeleted()
    }

    override fun trackRetry(versionId: String) {
        downloadsMonitoringDispatcher.reportDownloadRetried(versionId)
    }

    override fun trackNetworkChange(versionId: String, expiry: Boolean) {
        downloadsMonitoringDispatcher.reportDownloadAbandonedOrDeleted(versionId, expiry)
    }

    override fun trackRemoval(versionId: String) {
        downloadsMonitoringDispatcher.reportDownloadStarted(versionId)
    }

    /**
     * All three strings are forwarded by position, so the dispatcher receives reason and payload
     * in the same slots they arrive in.
     */
    override fun trackSize(versionId: String, reason: String, payload: String) {
        downloadsMonitoringDispatcher.reportDownloadFailed(versionId, reason, payload)
    }

    override fun trackFailure(versionId: String) {
        downloadsMonitoringDispatcher.reportDownloadCompleted(versionId)
    }
}
