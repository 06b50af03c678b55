/*
 * Persists telemetry events in a Room DAO while the device is offline and hands them back for
 * upload. Writes are refused once the table holds 10000 rows, and reading drains the table, so
 * each cached event is returned only once.
 */
package app.monitoring.telemetry

import uk.co.quarator.iplayer.monitoring.room.MonitoringEventDao
import uk.co.quarator.iplayer.monitoring.room.toCachedEvent
import uk.co.quarator.iplayer.monitoring.room.toMonitoringEvent

class MonitoringEventCache internal constructor(private val monitoringEventsDao: MonitoringEventDao) : ProgrammeListHolder {
    override fun setProgrammes(eventsToCache: List<MonitoringEvent>) {
        // The count is checked once per batch, so a batch can overshoot the limit: with 9999 rows,
        // five events give 10004. At or above 10000, the whole batch is dropped silently.
        if (monitoringEventsDao.count() < 10000) {
            eventsToCache.forEach { monitoringEventsDao.insert(it.toCachedEvent()) }
        }

    }

    // Reading the cached events also removes them from the cache.
    override fun getProgrammes(): List<MonitoringEvent> {
        val events = mutableListOf<MonitoringEvent>()
        for (cachedEvent in monitoringEventsDao.getAll()) {
            events.add(cachedEvent.toMonitoringEvent())
            // Each row is deleted right after conversion; if the caller's upload then fails, the
            // event is lost.
            monitoringEventsDao.delete(cachedEvent)
        }
        return events
    }

    companion object
}
