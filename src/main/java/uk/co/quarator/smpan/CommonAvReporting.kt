package uk.co.quarator.smpan

import uk.co.quarator.smpan.playrequest.errors.SmpError

/**
 * The player's monitoring: heartbeats and errors go to the reporter; the beater paces the
 * heartbeats between start and reset.
 */
class CommonAvReporting(private val reporter: Reporter, private val beater: CommonAvReportingBeater) {

    fun setHeartBeatListener(heartBeatListener: Beater) = beater.setHeartBeatListener(heartBeatListener)

    fun start() = beater.start()

    fun reset() = beater.stop()

    fun report(heartbeat: Heartbeat) = reporter.sendHeartbeat(heartbeat)

    fun report(heartbeat: Heartbeat, smpError: SmpError) = reporter.sendErrorReport(heartbeat, smpError)
}
