/*
 * Maps each config error to a state: parse errors keep their message, network errors become
 * unavailable, and timeouts and unknown errors become loading.
 */
package app.config

import uk.co.quarator.iplayer.config.ConfigError

fun ConfigError.toConfigState(): ConfigState {
    return when (this) {
        is ConfigError.ParseError -> ConfigState.Error(message)
        is ConfigError.NetworkError -> ConfigState.Unavailable
        is ConfigError.TimeoutError -> ConfigState.Loading
        ConfigError.UnknownError -> ConfigState.Loading
    }
}
