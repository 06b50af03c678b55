/*
 * Room generates the implementation. count and getAll read the cache, getAll in ascending id
 * order, insert adds an event, and delete removes the row that matches the event's primary key.
 */
package uk.co.quarator.iplayer.monitoring.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

/**
 * The cached telemetry events, oldest first.
 */
@Dao
internal interface MonitoringEventDao {
    @Query("SELECT COUNT(*) FROM CachedMonitoringEvent")
    fun count(): Int

    @Insert
    fun insert(event: CachedMonitoringEvent)

    @Query("SELECT * FROM CachedMonitoringEvent ORDER BY id")
    fun getAll(): List<CachedMonitoringEvent>

    @Delete
    fun delete(event: CachedMonitoringEvent)
}
