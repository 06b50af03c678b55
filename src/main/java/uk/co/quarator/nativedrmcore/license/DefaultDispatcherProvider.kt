/*
 * Background work runs on Dispatchers.IO's shared pool; listener results go to Dispatchers.Main,
 * the Android main thread.
 */
package uk.co.quarator.nativedrmcore.license

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DefaultDispatcherProvider : DispatcherProvider {
    override val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO
    override val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
}
