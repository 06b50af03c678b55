/*
 * Wraps another byte fetcher so fresh data is cached and a failed fetch falls back to the last
 * cached copy. The store is written on every success and read only on failure.
 */
package uk.co.quarator.iplayer.config

import app.result.Failure
import app.result.Result2
import app.result.Success

class CacheFallbackFetcher(private val byteStore: ByteStore,
                           private val fetchByteArray: () -> Result2<ByteArray, ConfigError>): () -> Result2<ByteArray, ConfigError> {

    override fun invoke(): Result2<ByteArray, ConfigError> {

        val byteResult = fetchByteArray()

        when (byteResult) {
            is Success -> {

                val bytes = byteResult.success

                byteStore.save(bytes)

                return byteResult
            }

            is Failure -> {

                val failure = byteResult.failure

                val saved = byteStore.get()

                // A missing or zero-length cache counts as no cache, so the fetch's own error is
                // returned, for example NetworkError stays NetworkError.
                val bytes = if(saved == null || saved.isEmpty()) {
                    return Failure(failure)
                }
                else {
                    saved
                }

                return Success(bytes)
            }
        }
    }
}
