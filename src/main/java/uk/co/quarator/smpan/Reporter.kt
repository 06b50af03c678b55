/*
 * Sends monitoring reports: heartbeats with optional metrics, progress heartbeats, error reports
 * tied to an SmpError, and provisioning reports keyed by content and kind.
 */
package uk.co.quarator.smpan

import uk.co.quarator.smpan.media.model.ContentIdentifier
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.playrequest.errors.SmpError

/**
 * Sends the player's monitoring reports.
 */
interface Reporter {
    fun sendHeartbeat(heartBeat: Heartbeat, vararg varArgs: Metric)
    fun sendProgressHeartbeat(heartBeat: Heartbeat)
    fun sendErrorReport(heartBeat: Heartbeat, smpError: SmpError)
    fun sendProvisioning(vpid: ContentIdentifier, avType: MediaMetadata.MediaAvType, mediaType: MediaMetadata.MediaKind,
                         vararg extendedReportingMetrics: Metric)

    /**
     * A key-value pair; as a data class it is equal to another with the same key and value.
     */
    data class Metric(val key: String, val value: String)
}
