/*
 * Carries the monitoring switch and endpoint URL that MonitoringAdapter exposes; as a data class
 * it compares by value.
 */
package uk.co.quarator.iplayer.kids.configuration.model

data class Monitoring(
        val enabled: Boolean,
        val url: String
)
