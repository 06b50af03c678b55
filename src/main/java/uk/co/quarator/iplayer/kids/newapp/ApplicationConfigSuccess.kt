/*
 * Result of a successful createAppServices call. It holds the built configuration components and
 * the config manager, which serves as both fetcher and observable source.
 */
package uk.co.quarator.iplayer.kids.newapp

import app.config.ConfigFetcher
import app.config.ConfigSubscribable
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents
import uk.co.quarator.iplayer.kids.configuration.model.Configuration

data class ApplicationConfigSuccess(
    val applicationConfig: ConfigComponents,
    val configFetchingManager: ConfigFetcher<Configuration>,
    val observableConfig: ConfigSubscribable<Configuration>
) : ApplicationConfigResult()
