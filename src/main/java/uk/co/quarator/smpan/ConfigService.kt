package uk.co.quarator.smpan

import android.content.Context
import java.net.URL
import java.util.concurrent.Executor
import org.json.JSONObject
import uk.co.quarator.smpan.config.Monitoring
import uk.co.quarator.smpan.json.JsonLookup
import uk.co.quarator.smpan.networking.NetworkingCachingMediator

/**
 * A remote JSON config document.
 */
interface ConfigService {
    interface Client {
        /**
         * The document: fetched (or a copy young enough), else the last copy kept, else empty.
         */
        fun load(): JSONObject
    }

    interface Loader : Client

    interface Provider : Loader

    /**
     * Each load is reported to monitoring on the executor: the version ("Version") fetched, or
     * "failedtofetch" with the version of the copy used instead.
     */
    class Default(
            private val context: Context,
            private val configEndpoint: URL,
            private val persistenceManager: JsonLookup,
            private val executor: Executor,
            private val networkingCachingMediator: NetworkingCachingMediator,
            private val monitoring: Monitoring,
            private val monitoringHostName: String
    ) : Provider {
        override fun load(): JSONObject {
            return try {
                val config = networkingCachingMediator.fetch(configEndpoint)
                executor.execute { monitoring.fetchConfig(monitoringHostName, config.optString("Version", "-")) }
                config
            } catch (e: Exception) {
                val kept = persistenceManager.fetchJson(configEndpoint.toString()) ?: JSONObject()
                executor.execute { monitoring.reportError(monitoringHostName, kept.optString("Version", "-"), "failedtofetch") }
                kept
            }
        }
    }
}
