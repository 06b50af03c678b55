/*
 * Builds the telemetry client: a MonitoringEventUploader backed by a Room-based
 * MonitoringEventCache. The cache lives in the "monitoringEventDatabase" database created from the
 * given context, and callers receive only the ProgrammeView interface. A default URL is supplied
 * when none is given.
 */
package app.monitoring.telemetry

import android.content.Context
import androidx.room.Room
import java.util.concurrent.Executor
import uk.co.quarator.httpclient.BBCHttpClient
import uk.co.quarator.iplayer.monitoring.room.MonitoringEventDatabase

object MonitoringServiceFactory {
    fun createMonitoringClient(
        bbcHttpClient: BBCHttpClient,
        isConnected: () -> Boolean,
        applicationContext: Context,
        executor: Executor,
        url: String = "https://monitoring.example/telemetry"
    ) : ProgrammeView {
        return MonitoringEventUploader(bbcHttpClient, isConnected, url, createEventCache(applicationContext), executor)
    }

    private fun createEventCache(context: Context): MonitoringEventCache {
        // With fallbackToDestructiveMigration, a schema version change that has no migration drops
        // and recreates the database, discarding any cached events.
        val database: MonitoringEventDatabase = Room.databaseBuilder(context, MonitoringEventDatabase::class.java, "monitoringEventDatabase").fallbackToDestructiveMigration().build()
        return MonitoringEventCache(database.monitoringEventDao())
    }
}
