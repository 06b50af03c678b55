/*
 * Room database, schema version 1, holding only the cached monitoring event table and exposing its
 * DAO.
 */
package uk.co.quarator.iplayer.monitoring.room

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [CachedMonitoringEvent::class], version = 1)
internal abstract class MonitoringEventDatabase : RoomDatabase() {
    abstract fun monitoringEventDao(): MonitoringEventDao
}
