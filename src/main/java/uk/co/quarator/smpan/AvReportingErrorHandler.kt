/*
 * Reports playback errors to AV monitoring. On construction it subscribes to the player's
 * error-state notifications and to the progress-rate monitor. For each error or progress-rate
 * event it builds an errored heartbeat and hands it, with the event, to the common reporter.
 */
package uk.co.quarator.smpan

import uk.co.quarator.smpan.avmonitoring.MonitorListener
import uk.co.quarator.smpan.avmonitoring.ProgressRatePeriodicMonitor
import uk.co.quarator.smpan.playrequest.errors.ProgressRateEvent
import uk.co.quarator.smpan.playrequest.errors.SmpError

internal class AvReportingErrorHandler(smp: SmpPlayer, private val commonAvReporting: CommonAvReporting, private val heartbeatBuilder: HeartbeatBuilder, progressRatePeriodicMonitor: ProgressRatePeriodicMonitor) {
    init {
        smp.addErrorStateListener(object : ErrorStateListener {
            // Leaving the error state sends no report; only entering it does.
            override fun leavingError() {
            }

            override fun error(errorMessage: SmpError) {
                commonAvReporting.report(heartbeatBuilder.makeErroredHeartbeat(), errorMessage)
            }
        })
        progressRatePeriodicMonitor.setMonitorListener(object : MonitorListener {
            override fun onProgressRateError(progressRateError: ProgressRateEvent) {
                commonAvReporting.report(heartbeatBuilder.makeErroredHeartbeat(), progressRateError)
            }
        })
    }
}
