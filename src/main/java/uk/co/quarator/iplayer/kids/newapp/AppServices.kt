/*
 * Builds the app's configuration services. It fetches the kids configuration once, and on success
 * wraps it in a config manager and derived configuration components returned as
 * ApplicationConfigSuccess. On failure it turns the ConfigError into a PlayerState carried by
 * BootstrapFailure, so callers handle one result type.
 */
package uk.co.quarator.iplayer.kids.newapp

import android.content.Context
import app.downloads.events.FeatureFlags
import app.net.http.HttpClientDelegate
import app.player.state.PlayerState
import app.result.Failure
import app.result.Success
import java.util.concurrent.Executor
import uk.co.quarator.httpclient.HttpClient
import uk.co.quarator.iplayer.config.ConfigError
import uk.co.quarator.iplayer.kids.configuration.createConfigManager
import uk.co.quarator.iplayer.kids.configuration.createKidsConfigProvider
import uk.co.quarator.iplayer.kids.newapp.factories.createConfiguration

fun createAppServices(appContext: Context,
                      featureFlagManager: FeatureFlags,
                      httpClient: HttpClient,
                      backgroundExecutor: Executor
): ApplicationConfigResult {
    // The trailing () calls the provider that createKidsConfigProvider returns, so the fetch
    // result is available directly when this call returns.
    val configResult = createKidsConfigProvider(appContext, featureFlagManager, httpClient)()

    return when (configResult) {
        is Success -> {
            val configCache = createConfigManager(
                appContext,
                featureFlagManager,
                HttpClientDelegate(),
                backgroundExecutor,
                configResult.success)

            val applicationConfig = createConfiguration(appContext, configCache, featureFlagManager)

            // The same config manager fills both the fetcher and the observable slot, so fetching
            // and observing share one configuration source.
            ApplicationConfigSuccess(applicationConfig, configCache, configCache)
        }
        is Failure -> BootstrapFailure(toBootstrapError(configResult.failure))
    }
}

/**
 * The when has no else branch, so each ConfigError kind must be mapped here. NetworkError becomes
 * Loading, which toErrorType later shows as a network error.
 */
private fun toBootstrapError(error: ConfigError): PlayerState {
    return when (error) {
        is ConfigError.UnknownError -> PlayerState.Paused
        is ConfigError.TimeoutError -> PlayerState.Idle
        is ConfigError.NetworkError -> PlayerState.Loading
        is ConfigError.ParseError -> PlayerState.Ended
    }
}
