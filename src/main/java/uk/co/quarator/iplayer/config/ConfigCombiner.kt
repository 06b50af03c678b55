/*
 * Builds the app's config model from three separately fetched parts, config, endpoints and policy,
 * merged by a transformer. All three fetchers are called on every invoke, one after another,
 * before any result is checked. Only when all succeed does the transformer run, and any exception
 * it throws becomes a ParseError holding that exception's text.
 */
package uk.co.quarator.iplayer.config

import app.result.Failure
import app.result.Result2
import app.result.Success

class ConfigCombiner<out AppDomainConfigModel : Any,
                     ConfigJsonModel : Any,
                     EndpointsJsonModel : Any,
                     PolicyJsonModel : Any>(
                            private val fetchConfig: () -> Result2<ConfigJsonModel, ConfigError>,
                            private val fetchEndpoints: () -> Result2<EndpointsJsonModel, ConfigError>,
                            private val fetchPolicy: () -> Result2<PolicyJsonModel, ConfigError>,
                            private val transformer: ConfigTransformer<AppDomainConfigModel, ConfigJsonModel, EndpointsJsonModel, PolicyJsonModel>
):  () -> Result2<AppDomainConfigModel, ConfigError> {

    override fun invoke(): Result2<AppDomainConfigModel, ConfigError> {

        // Each fetch runs whatever the earlier ones returned, so a failed config fetch still costs
        // the endpoints and policy requests.
        val configResult = fetchConfig()
        val endpointsResult = fetchEndpoints()
        val policyResult = fetchPolicy()

        if(configResult is Success
                && endpointsResult is Success
                && policyResult is Success) {

            try {
                val config = transformer.transform(configResult.success, endpointsResult.success, policyResult.success)
                return Success(config)
            }
            catch(e: Exception) {
                val parseError = ConfigError.ParseError(e.toString())
                return Failure(parseError)
            }
        }

        // Errors are reported in fixed priority: if config and policy both fail, only the config
        // error is returned and the policy error is dropped.
        return when{
            configResult is Failure -> Failure(configResult.failure)
            endpointsResult is Failure -> Failure(endpointsResult.failure)
            policyResult is Failure -> Failure(policyResult.failure)
            else -> Failure(ConfigError.UnknownError)
        }
    }
}
