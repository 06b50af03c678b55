/*
 * Builds the HTTP client with the provider's user agent, sending requests on the supplied
 * multi-thread executor while delivering responses through one single-thread dispatcher, so
 * response handling runs one at a time.
 */
package app.http.client

import android.content.Context
import app.net.client.HttpClientProvider
import app.net.http.ExecutorDispatcher
import java.util.concurrent.Executor
import uk.co.quarator.httpclient.BBCHttpClient
import uk.co.quarator.httpclient.BBCHttpClientBuilder
import uk.co.quarator.httpclient.dispatch.SingleThreadDispatcher

fun createHttpClient(context: Context, userAgentFactory: HttpClientProvider, multiThreadExecutor: Executor): BBCHttpClient =
        BBCHttpClientBuilder(context)
                .withUserAgent(userAgentFactory.client)
                .withRequestDispatcher(ExecutorDispatcher(multiThreadExecutor))
                .withResponseDispatcher(SingleThreadDispatcher.create())
                .build()
