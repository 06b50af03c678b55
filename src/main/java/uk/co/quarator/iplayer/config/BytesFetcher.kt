/*
 * Fetches the body at a URL as raw bytes and returns the outcome as a Result2 instead of through
 * callbacks. The request carries a timeout of timeoutSeconds, 60 unless given. toSync adapts the
 * client's success and error callbacks into the single value returned by invoke.
 */
package uk.co.quarator.iplayer.config

import app.result.Failure
import app.result.Result2
import app.result.Success
import uk.co.quarator.httpclient.HttpClient
import uk.co.quarator.httpclient.request.HttpRequestBuilder
import uk.co.quarator.iplayer.asynctosyncadapter.toSync
import java.util.concurrent.TimeUnit

class BytesFetcher(private val url: String,
                   private val httpClient: HttpClient,
                   private val timeoutSeconds: Long = 60): () -> Result2<ByteArray, ConfigError> {
    override fun invoke(): Result2<ByteArray, ConfigError> {
        val request = HttpRequestBuilder.forUrl(url).timeout(timeoutSeconds, TimeUnit.SECONDS).build()

        return toSync { responseCallback ->
            httpClient.sendRequest(request, { response ->
                val responseData = response.responseData
                // A response with null data and the client's error callback both map to
                // NetworkError, so callers cannot tell them apart.
                if (responseData != null) {
                    responseCallback(Success(responseData))
                } else {
                    responseCallback(Failure(ConfigError.NetworkError))
                }
            }, { responseCallback(Failure(ConfigError.NetworkError)) })
        }
    }
}
