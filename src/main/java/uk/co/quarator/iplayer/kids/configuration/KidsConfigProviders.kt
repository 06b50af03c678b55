/*
 * Builds the two loaders for the kids app's configuration, each of which fetches three JSON
 * documents (config, endpoints and policy) from the URLs that ConfigUrls picks for this app
 * version and feature flags. Each document becomes a function returning Result2 of its parsed Gson
 * class or a ConfigError, and has its own FileByteStore built from its URL. KidsConfigTransformer
 * merges the three results into one Configuration through ConfigCombiner. createKidsConfigProvider
 * gives every fetch a 5-second timeout over a CacheFallbackFetcher. createConfigManager uses
 * untimed CacheWritingFetchers and wraps the combiner in a ConfigCache.
 */
package uk.co.quarator.iplayer.kids.configuration

import android.content.Context
import app.config.ConfigCache
import app.downloads.events.FeatureFlags
import app.result.Result2
import uk.co.quarator.httpclient.HttpClient
import uk.co.quarator.iplayer.config.ByteStore
import uk.co.quarator.iplayer.config.BytesFetcher
import uk.co.quarator.iplayer.config.CacheFallbackFetcher
import uk.co.quarator.iplayer.config.CacheWritingFetcher
import uk.co.quarator.iplayer.config.ConfigCombiner
import uk.co.quarator.iplayer.config.ConfigError
import uk.co.quarator.iplayer.config.FileByteStore
import uk.co.quarator.iplayer.config.JsonConfigParser
import uk.co.quarator.iplayer.downloads.MainThreadExecutor
import uk.co.quarator.iplayer.kids.app.AppVersion
import uk.co.quarator.iplayer.kids.app.ConfigUrls
import uk.co.quarator.iplayer.kids.configuration.gson.config.KidsConfig
import uk.co.quarator.iplayer.kids.configuration.gson.endpoints.KidsEndpoints
import uk.co.quarator.iplayer.kids.configuration.gson.policy.KidsPolicy
import uk.co.quarator.iplayer.kids.configuration.model.Configuration
import java.util.concurrent.Executor

/**
 * Returns the bare combiner with no cache or executors, so callers choose when and on which thread
 * to run it.
 */
fun createKidsConfigProvider(
        context: Context,
        featureFlagManager: FeatureFlags,
        httpClient: HttpClient
): ConfigCombiner<Configuration, KidsConfig, KidsEndpoints, KidsPolicy> {

    val appVersion = AppVersion.current()
    val configUrls = ConfigUrls(context, featureFlagManager, appVersion)

    // One value in seconds shared by all three fetches, so a slow source can hold up a combined
    // load by about 5 seconds per document.
    val timeOutSeconds = 5L

    val configFetcher = createJsonLoaderWithTimeout(urlString = configUrls.configUrl,
            httpClient = httpClient,
            byteStore = FileByteStore(context, configUrls.configUrl),
            clazz = KidsConfig::class.java,
            timeoutSeconds = timeOutSeconds)


    val endpointsFetcher = createJsonLoaderWithTimeout(
            urlString = configUrls.endpointsUrl,
            httpClient = httpClient,
            byteStore = FileByteStore(context, configUrls.endpointsUrl),
            clazz = KidsEndpoints::class.java,
            timeoutSeconds = timeOutSeconds)

    val policyFetcher = createJsonLoaderWithTimeout(
            urlString = configUrls.policyUrl,
            httpClient = httpClient,
            byteStore = FileByteStore(context, configUrls.policyUrl),
            clazz = KidsPolicy::class.java,
            timeoutSeconds = timeOutSeconds)

    val merger = KidsConfigTransformer()
    return ConfigCombiner(configFetcher, endpointsFetcher, policyFetcher, merger)
}

/**
 * Chains BytesFetcher, then CacheWritingFetcher, then JsonConfigParser. No timeout is passed, so
 * BytesFetcher falls back to the default of its two-argument constructor.
 */
private fun <GSONClass : Any> createJsonLoader(
        urlString: String,
        httpClient: HttpClient,
        byteStore: ByteStore,
        clazz: Class<GSONClass>): () -> Result2<GSONClass, ConfigError> {
    val bytesFetcher = BytesFetcher(urlString, httpClient)
    val cacheWriter = CacheWritingFetcher(byteStore, bytesFetcher)
    return JsonConfigParser(clazz, cacheWriter)
}

/**
 * Same chain as createJsonLoader, except that the fetch gets an explicit timeout and the cache
 * step is a CacheFallbackFetcher on the same byte store.
 */
private fun <GSONClass : Any> createJsonLoaderWithTimeout(
    urlString: String,
    httpClient: HttpClient,
    byteStore: ByteStore,
    clazz: Class<GSONClass>,
    timeoutSeconds: Long
): () -> Result2<GSONClass, ConfigError> {
    val bytesFetcher = BytesFetcher(urlString, httpClient, timeoutSeconds)
    val cacheFallbackFetcher =
            CacheFallbackFetcher(
                    byteStore, bytesFetcher)
    return JsonConfigParser(clazz, cacheFallbackFetcher)
}


/**
 * Rebuilds the three loaders here instead of reusing createKidsConfigProvider, because this path
 * needs the untimed cache-writing chain.
 */
fun createConfigManager(context: Context, featureFlagManager: FeatureFlags,
                        httpClient: HttpClient, backgroundExecutor: Executor,
                        config: Configuration): ConfigCache<Configuration> {
    val appVersion = AppVersion.current()
    val configUrls = ConfigUrls(context, featureFlagManager, appVersion)


    val configFetcher = createJsonLoader(urlString = configUrls.configUrl,
            httpClient = httpClient,
            byteStore = FileByteStore(context, configUrls.configUrl),
            clazz = KidsConfig::class.java)


    val endpointsFetcher = createJsonLoader(
            urlString = configUrls.endpointsUrl,
            httpClient = httpClient,
            byteStore = FileByteStore(context, configUrls.endpointsUrl),
            clazz = KidsEndpoints::class.java)

    val policyFetcher = createJsonLoader(
            urlString = configUrls.policyUrl,
            httpClient = httpClient,
            byteStore = FileByteStore(context, configUrls.policyUrl),
            clazz = KidsPolicy::class.java)

    val merger = KidsConfigTransformer()
    val configCombiner = ConfigCombiner(configFetcher, endpointsFetcher, policyFetcher, merger)

    // The given config is passed first alongside the combiner, and the two executors come last,
    // background before main thread.
    return ConfigCache(
            config,
            configCombiner,
            backgroundExecutor,
            MainThreadExecutor.getInstance()
    )
}
