/*
 * Creates DownloadAnalytics whose version supplier always returns a fixed string.
 */
package uk.co.quarator.iplayer.downloads

import app.monitoring.telemetry.ProgrammeView

fun createDownloadsMonitoringDispatcher(monitoringClient: ProgrammeView) =
    DownloadAnalytics(monitoringClient) { "1.2.0" }
