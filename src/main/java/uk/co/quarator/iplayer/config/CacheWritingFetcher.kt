/*
 * Wraps a byte fetcher so each successful result is saved to the store and then returned
 * unchanged; failures pass straight through and the store is never read here.
 */
package uk.co.quarator.iplayer.config

import app.result.Result2
import app.result.Success

class CacheWritingFetcher(
        private val byteStore: ByteStore,
        private val fetchByteArray: () -> Result2<ByteArray, ConfigError>
): () -> Result2<ByteArray, ConfigError> {

    override fun invoke(): Result2<ByteArray, ConfigError> {

        val byteResult = fetchByteArray()

        when (byteResult) {

            is Success -> {

                val bytes = byteResult.success

                byteStore.save(bytes)
            }

            else -> {}
        }

        return byteResult
    }
}
