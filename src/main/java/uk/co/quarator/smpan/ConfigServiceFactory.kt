/*
 * Creates config service providers for a given endpoint. Every other dependency (context, JSON
 * lookup, executor, caching network mediator, monitoring settings and host name) is fixed at
 * construction and shared by every provider this factory builds.
 */
package uk.co.quarator.smpan

import android.content.Context
import uk.co.quarator.smpan.networking.NetworkingCachingMediator
import uk.co.quarator.smpan.config.Monitoring
import uk.co.quarator.smpan.json.JsonLookup
import java.net.URL
import java.util.concurrent.Executor

class ConfigServiceFactory(private val context: Context,
                           private val persistenceManager: JsonLookup,
                           private val executor: Executor,
                           private val networkingCachingMediator: NetworkingCachingMediator, private val monitoring: Monitoring, private val monitoringHostName: String) : ConfigServiceFactory2 {
    /**
     * Each call builds a new ConfigService.Default, so two calls with the same endpoint give two
     * separate providers.
     */
    override fun configFor(configEndpoint: URL): ConfigService.Provider {
        return ConfigService.Default(
            context,
            configEndpoint,
            persistenceManager,
            executor,
            networkingCachingMediator,
            monitoring,
            monitoringHostName
        )
    }

    companion object {}
}
