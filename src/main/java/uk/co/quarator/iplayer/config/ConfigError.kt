/*
 * Lists the ways config loading can fail; of these, only ParseError carries detail, as a message
 * string.
 */
package uk.co.quarator.iplayer.config

sealed class ConfigError {
    object NetworkError: ConfigError()
    object UnknownError: ConfigError()
    object TimeoutError: ConfigError()
    data class ParseError(val message: String): ConfigError()
}
