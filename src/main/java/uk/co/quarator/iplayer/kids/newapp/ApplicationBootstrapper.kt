/*
 * Loads the AppComponent through ModelSource and hands the result to every bootstrap caller,
 * queueing callers while loading is in progress. The current state lives in
 * deferredServiceLocator, which is delegated to StateObserver, so each assignment of Loaded or
 * Failed flushes the queue. Success is cached and served at once to later callers. Failure is not
 * cached: the next bootstrap call queues again and starts a new load.
 */
package uk.co.quarator.iplayer.kids.newapp

import app.player.state.PlayerState
import app.player.state.ServiceLocatorConsumer
import app.result.Failure
import app.result.Result2
import app.result.Success
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ApplicationBootstrapper(private val serviceFactory: ModelSource) : ServiceLocatorConsumer<AppComponent> {

    private val pendingReceivers = mutableListOf<(Result2<AppComponent, PlayerState>) -> Unit>()
    /**
     * Every assignment goes through StateObserver.afterChange, which is how waiting receivers
     * learn of the outcome.
     */
    private var deferredServiceLocator: DeferredServiceLocator by StateObserver(DeferredServiceLocator.Initial)

    @Synchronized
    override fun bootstrap(receiver: (Result2<AppComponent, PlayerState>) -> Unit) {

        val currentState = deferredServiceLocator
        if (currentState is DeferredServiceLocator.Loaded) {
            receiver(Success(currentState.serviceLocator))
        } else {
            // The receiver is queued before loadServices runs, so it is still notified if observe
            // delivers its result synchronously.
            pendingReceivers.add(receiver)

            // Only an in-flight load is reused. Initial and Failed both start a fresh load.
            if (currentState != DeferredServiceLocator.Loading) {
                loadServices()
            }
        }
    }

    @Synchronized
    private fun loadServices() {
        deferredServiceLocator = DeferredServiceLocator.Loading

        serviceFactory.observe { outcome ->
            val newState = when (outcome) {
                is Success -> DeferredServiceLocator.Loaded(outcome.success)
                is Failure -> DeferredServiceLocator.Failed(outcome.failure)
            }

            deferredServiceLocator = newState
        }
    }

    private fun notifyReceivers(result: Result2<AppComponent, PlayerState>) {
        // Receivers run from a snapshot taken before clearing. A receiver that calls bootstrap
        // again is queued for the next result instead of changing the list while it is iterated.
        val receivers = pendingReceivers.toList()
        pendingReceivers.clear()

        receivers.forEach { receiver -> receiver(result) }
    }

    // Hands the outcome to all waiting receivers once loading has finished.
    private inner class StateObserver(initialValue: DeferredServiceLocator) : ObservableProperty<DeferredServiceLocator>(initialValue) {
        /**
         * Moving to Initial or Loading notifies nobody, so queued receivers keep waiting.
         */
        override fun afterChange(property: KProperty<*>, oldValue: DeferredServiceLocator, newValue: DeferredServiceLocator) {
            if (newValue is DeferredServiceLocator.Loaded) {
                notifyReceivers(Success(newValue.serviceLocator))
            } else if (newValue is DeferredServiceLocator.Failed) {
                notifyReceivers(Failure(newValue.bootstrapError))
            }
        }
    }

    private sealed class DeferredServiceLocator {
        object Initial : DeferredServiceLocator()
        object Loading : DeferredServiceLocator()
        class Loaded(val serviceLocator: AppComponent) : DeferredServiceLocator()
        class Failed(val bootstrapError: PlayerState) : DeferredServiceLocator()
    }

}
