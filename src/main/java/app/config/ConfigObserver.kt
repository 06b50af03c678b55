package app.config

/**
 * Receives each new config value.
 */
interface ConfigObserver<T> {
    fun setConfig(config: T)
}
