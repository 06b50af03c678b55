package uk.co.quarator.nativedrmcore.license

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Background work (fetching, storing) runs on backgroundDispatcher; results reach listeners on
 * mainDispatcher.
 */
interface DispatcherProvider {
    val backgroundDispatcher: CoroutineDispatcher
    val mainDispatcher: CoroutineDispatcher
}
