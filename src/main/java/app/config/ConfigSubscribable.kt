package app.config

/**
 * Holds a config value that observers can subscribe to.
 */
interface ConfigSubscribable<T> {
    fun subscribe(observer: ConfigObserver<T>)
}
