package uk.co.quarator.iplayer.monitoring.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id defaults to 0 so Room assigns a new key on insert.
 */
@Entity
internal data class CachedMonitoringEvent(
    val metricName: String,
    val timestamp: Long,
    val properties: String,
    @PrimaryKey(autoGenerate = true) val id: Int = 0
)
