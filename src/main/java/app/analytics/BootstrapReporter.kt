/*
 * Turns start-up outcomes into monitoring events and passes each to the ProgrammeView client
 * through setProgramme. A failure becomes a bootstrapError event whose reason comes from the
 * PlayerState. A success becomes a bootstrapSuccess event that carries the load time in
 * milliseconds as text.
 */
package app.analytics

import app.player.state.PlayerState
import app.monitoring.telemetry.MonitoringEvent
import app.monitoring.telemetry.ProgrammeView

class BootstrapReporter(private val monitoringClient: ProgrammeView) {

    fun reportBootstrapError(bootstrapError: PlayerState) {
        val bootstrapErrorEvent = MonitoringEvent("bootstrapError", listOf("type" to "ApplicationConfigError",
                "reason" to bootstrapError.toReason())
        )

        monitoringClient.setProgramme(bootstrapErrorEvent)
    }

    /**
     * Four PlayerState subtypes map to fixed reason labels, and any other state falls through to
     * an empty reason.
     */
    private fun PlayerState.toReason(): String {
        return when (this) {
            is PlayerState.Loading -> "Network"
            is PlayerState.Paused -> "Unknown"
            is PlayerState.Idle -> "WrongThread"
            is PlayerState.Ended -> "ConfigParse"
            else -> ""
        }
    }

    fun reportBootstrapSuccess(loadTime: Long) {
        val bootstrapSuccessEvent = MonitoringEvent("bootstrapSuccess", listOf("loadTimeMs" to loadTime.toString()))

        monitoringClient.setProgramme(bootstrapSuccessEvent)
    }
}
