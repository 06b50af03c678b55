/*
 * Builds an ended, recurring or initial heartbeat and passes it straight to the reporting sink;
 * the class holds no state and needs no call order.
 */
package uk.co.quarator.smpan

internal class HeartbeatReporter(
    private val avReporting: CommonAvReporting,
    private val heartbeatBuilder: HeartbeatBuilder
) {
    fun sendEndedHeartbeat() {
        avReporting.report(heartbeatBuilder.makeEndedHeartbeat())
    }

    fun sendRecurringHeartbeat() {
        avReporting.report(heartbeatBuilder.makeRecurringHeartbeat())
    }

    fun sendInitialHeartbeat() {
        avReporting.report(heartbeatBuilder.makeInitialHeartbeat())
    }
}
