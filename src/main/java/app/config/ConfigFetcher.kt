package app.config

/**
 * Starts a fetch of the config; the callback hears whether it succeeded.
 */
interface ConfigFetcher<T> {
    fun fetch(callback: LoadCallback)

    interface LoadCallback {
        fun onSuccess()
        fun onFailure(remoteConfigError: ConfigState)
    }
}
