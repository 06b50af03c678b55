/*
 * Sends telemetry events to a configurable URL as JSON POSTs, doing all work on the given
 * executor. When offline, each event goes to the cache; when online, the new event is sent
 * together with the drained cache contents, split so that each payload stays under 2048 UTF-8
 * bytes. The enabled flag gates intake, and setTitle swaps the target URL used by later requests.
 */
package app.monitoring.telemetry

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.Executor
import uk.co.quarator.httpclient.BBCHttpClient
import uk.co.quarator.httpclient.request.HttpRequest
import uk.co.quarator.httpclient.request.HttpRequestBuilder

class MonitoringEventUploader(private val bbcHttpClient: BBCHttpClient,
                              private val isConnected: () -> Boolean,
                              private var url: String,
                              private val monitoringEventCache: ProgrammeListHolder,
                              private val executor: Executor
) : ProgrammeView {

    /**
     * When false, new events are dropped at once and are neither sent nor cached.
     */
    private var enabled = true

    override fun setProgramme(monitoringEvent: MonitoringEvent) {
        if (!isEnabled()) return

        // Connectivity is sampled on the caller's thread, before the work is queued on the
        // executor.
        if (!isConnected()) {
            executor.execute { cacheEvent(monitoringEvent) }
        } else {
            executor.execute { sendBatched(monitoringEvent) }
        }
    }

    /**
     * The "properties" object is added only when there is at least one pair; a repeated key keeps
     * its last value.
     */
    private fun eventToJson(monitoringEvent: MonitoringEvent): JsonObject {
        val properties = JsonObject().apply {
            monitoringEvent.properties.forEach { (key, value) -> addProperty(key, value) }
        }
        return JsonObject().apply {
            addProperty("metric", monitoringEvent.metricName)
            addProperty("timestamp", monitoringEvent.timestamp)
            if (!monitoringEvent.properties.isEmpty()) add("properties", properties)
        }
    }

    private fun cacheEvent(monitoringEvent: MonitoringEvent) {
        monitoringEventCache.setProgrammes( listOf( monitoringEvent ) )
    }

    // Sends the new event together with the cached ones, in batches below 2048 bytes.
    private fun sendBatched(monitoringEvent: MonitoringEvent) {
        var events = JsonArray()
        // The new event always starts the first batch without a size check, so a single oversized
        // event is still sent alone.
        events.add(eventToJson(monitoringEvent))
        monitoringEventCache.getProgrammes().forEach {
            val jsonItem = eventToJson(it)
            // The candidate array is a copy with the item added, measured before the real batch is
            // touched. Example: if the batch is 1900 bytes and the item would bring it to 2100,
            // the batch is sent and the item starts a new one.
            events.deepCopy().apply { add(jsonItem) }.also { tryEvents ->
                if (utf8Length(tryEvents) < 2048) {
                    events.add(jsonItem)
                } else {
                    bbcHttpClient.sendRequest(buildRequest(events))
                    events = JsonArray()
                    events.add(jsonItem)
                }
            }
        }
        // events is never empty here, so at least one request is sent on every call.
        bbcHttpClient.sendRequest(buildRequest(events))
    }

    private fun buildRequest(events: JsonArray): HttpRequest<*> = HttpRequestBuilder
        .forUrl(url)
        .method("POST")
        .header("Content-Type", "application/json")
        .body(toJsonPayload(events))
        .build()

    /**
     * Measures the whole wrapped payload {"events":[...]} that will be posted, not just the array,
     * so the 2048 limit applies to the actual request body.
     */
    private fun utf8Length(events: JsonArray) = toJsonPayload(events).toByteArray(Charsets.UTF_8).size

    private fun toJsonPayload(events: JsonArray): String {
        val payload = JsonObject().apply {
            add("events", events)
        }
        return Gson().toJson(payload)
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    override fun setEnabled(value: Boolean) {
        enabled = value
    }

    /**
     * Requests already built keep their old URL; only later buildRequest calls use the new one.
     */
    override fun setTitle(title: String) {
        url = title
    }

}
