package uk.co.quarator.nativedrmcore.license

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Where licence work runs: fetching and file access on [backgroundDispatcher], results handed on
 * on [mainDispatcher].
 */
interface DispatcherProvider {
    val backgroundDispatcher: CoroutineDispatcher
    val mainDispatcher: CoroutineDispatcher
}

class DefaultDispatcherProvider : DispatcherProvider {
    override val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO
    override val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
}
