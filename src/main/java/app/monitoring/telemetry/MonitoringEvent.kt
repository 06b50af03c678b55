/*
 * A single telemetry record: a metric name, ordered key/value properties and a millisecond
 * timestamp that defaults to the time of construction.
 */
package app.monitoring.telemetry

data class MonitoringEvent(
    val metricName: String,
    val properties: List<Pair<String, String>> = listOf(),
    val timestamp: Long = System.currentTimeMillis()
)
