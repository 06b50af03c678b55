package app.config

import app.result.Failure
import app.result.Result2
import app.result.Success
import uk.co.quarator.iplayer.config.ConfigError
import java.util.concurrent.Executor

/*
 * Creates a cache of a config value and provides an interface for fetching
 * and subscribing to changes in the config.
 *
 * `fetchConfig` is expected to perform bg-thread work if necessary (such as
 * network access, or parsing).
 * `backgroundExecutor` and `mainThreadExecutor` are used to handle performing
 * work and result notifications on the correct threads.
 */
class ConfigCache<T>(
    cachedValue: T?,
    private val fetchConfig: () -> Result2<T, ConfigError>,
    private val backgroundExecutor: Executor,
    private val mainThreadExecutor: Executor
) : ConfigFetcher<T>, ConfigSubscribable<T> {

    private var cachedValue: T? = cachedValue
    private val observers = mutableListOf<ConfigObserver<T>>()

    /**
     * On failure the cached value and observers stay untouched and only the callback hears of it.
     */
    override fun fetch(callback: ConfigFetcher.LoadCallback) {
        // Fetch config on background thread
        backgroundExecutor.execute {
            val result = fetchConfig()
            // Switches back to the main executor, so the cache update and all notifications happen
            // there.
            mainThreadExecutor.execute {
                dispatchResult(result, callback)
            }
        }
    }

    override fun subscribe(observer: ConfigObserver<T>) {
        // Duplicates are not filtered, so an observer added twice is notified twice.
        observers.add(observer)
        // A new observer gets the cached value at once, if there is one.
        cachedValue?.let { observer.setConfig(it) }
    }

    private fun dispatchResult(
        result: Result2<T, ConfigError>,
        callback: ConfigFetcher.LoadCallback
    ) {
        when (result) {
            is Success -> {
                // Observers see the new value before callback.onSuccess runs.
                updateValue(result.success)
                callback.onSuccess()
            }
            is Failure -> {
                callback.onFailure(result.failure.toConfigState())
            }
        }
    }

    private fun updateValue(t: T) {
        cachedValue = t
        notifyObservers(t)
    }

    private fun notifyObservers(t: T) {
        //Iterate over a copy of the observers list in case the list is modified during this loop
        (ArrayList(observers)).forEach { referenceHolder ->
            referenceHolder.setConfig(t)
        }
    }
}
