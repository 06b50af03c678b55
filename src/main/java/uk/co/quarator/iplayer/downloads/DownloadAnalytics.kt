/*
 * Turns download lifecycle events into named MonitoringEvent objects and hands each one to the
 * monitoring client through setProgramme. Per-download events carry the tags from
 * buildVersionTags, and the pause and failure events add reason or payload pairs. The
 * initialisation failure, BuyDrm deletion and native-support events send a name only. No state is
 * kept between calls, so the methods may be called in any order.
 */
package uk.co.quarator.iplayer.downloads

import app.monitoring.telemetry.MonitoringEvent
import app.monitoring.telemetry.ProgrammeView

class DownloadAnalytics(
    private val monitoringClient: ProgrammeView,
    private val getDownloadLibraryVersion: () -> String
) {

    fun reportDownloadsInitialisationFailed() {
        val event = MonitoringEvent("downloadsInitialisationFailed")
        monitoringClient.setProgramme(event)
    }

    fun reportDownloadAdded(versionId: String) {
        val event = MonitoringEvent("downloadAdded", buildVersionTags(versionId))
        monitoringClient.setProgramme(event)
    }

    fun reportDownloadStarted(versionId: String) {
        val event = MonitoringEvent("downloadStarted", buildVersionTags(versionId))
        monitoringClient.setProgramme(event)
    }

    fun reportDownloadPaused(versionId: String, pauseReason: String) {
        // The pause reason is appended after the two version tags, giving three tag pairs in all.
        val event = MonitoringEvent("downloadPaused", buildVersionTags(versionId) + listOf("reason" to pauseReason))
        monitoringClient.setProgramme(event)
    }

    fun reportDownloadRetried(versionId: String) {
        val event = MonitoringEvent("downloadRetried", buildVersionTags(versionId))
        monitoringClient.setProgramme(event)
    }

    fun reportDownloadResumed(versionId: String) {
        val event = MonitoringEvent("downloadResumed", buildVersionTags(versionId))
        monitoringClient.setProgramme(event)
    }

    fun reportDownloadFailed(versionId: String, reason: String, payload: String) {
        // Failure events carry four tag pairs: versionId, version, reason and the raw payload
        // string.
        val event = MonitoringEvent("downloadFailed", buildVersionTags(versionId) + listOf("reason" to reason, "payload" to payload))
        monitoringClient.setProgramme(event)
    }

    fun reportDownloadAbandonedOrDeleted(versionId: String, downloadInProgress: Boolean) {
        // A download still in progress counts as abandoned; otherwise the removal is reported as a
        // deletion.
        val eventName = if (downloadInProgress) {
            "downloadAbandoned"
        } else {
            "downloadDeleted"
        }
        val event = MonitoringEvent(eventName, buildVersionTags(versionId))
        monitoringClient.setProgramme(event)
    }

    fun reportDownloadCompleted(versionId: String) {
        val event = MonitoringEvent("downloadCompleted", buildVersionTags(versionId))
        monitoringClient.setProgramme(event)
    }

    fun reportBuyDrmDownloadDeleted() {
        val event = MonitoringEvent("downloadBuyDrmDownloadDeleted")
        monitoringClient.setProgramme(event)
    }

    fun reportDeviceDoesNotSupportNative() {
        val event = MonitoringEvent("downloadDeviceDoesNotSupportNative")
        monitoringClient.setProgramme(event)
    }

    /**
     * The library version comes from the supplied function on every call and is not cached, so
     * each event reports the version current when it is sent.
     */
    private fun buildVersionTags(versionId: String) = listOf(
        "versionId" to versionId,
        "version" to getDownloadLibraryVersion()
    )
}
