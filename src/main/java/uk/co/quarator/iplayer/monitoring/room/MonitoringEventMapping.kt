/*
 * Converts monitoring events to and from their Room rows, writing the property list as JSON with
 * Gson on the way in and parsing it back on the way out.
 */
package uk.co.quarator.iplayer.monitoring.room

import app.monitoring.telemetry.MonitoringEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal fun MonitoringEvent.toCachedEvent(): CachedMonitoringEvent =
    CachedMonitoringEvent(
        metricName = metricName,
        timestamp = timestamp,
        properties = Gson().toJson(properties)
    )

internal fun CachedMonitoringEvent.toMonitoringEvent(): MonitoringEvent {
    // The TypeToken keeps the generic list type, which erasure would otherwise lose.
    val propertiesType = object : TypeToken<List<Pair<String, String>>>() {}.type
    return MonitoringEvent(
        metricName = metricName,
        properties = Gson().fromJson(properties, propertiesType),
        timestamp = timestamp
    )
}
