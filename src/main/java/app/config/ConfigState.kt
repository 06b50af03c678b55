/*
 * Closed set of config states: unavailable, loading, or an error holding a message.
 */
package app.config

sealed class ConfigState {
    object Unavailable : ConfigState()
    object Loading : ConfigState()
    class Error(private val message: String) : ConfigState()
}
