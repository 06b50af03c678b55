package uk.co.quarator.smpan

/**
 * Beats its listener regularly between start and stop.
 */
interface CommonAvReportingBeater {
    fun start()
    fun stop()
    fun setHeartBeatListener(heartBeatListener: Beater)
}
