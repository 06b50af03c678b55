package app.http.client

import android.content.Context
import app.net.client.HttpClientProvider
import app.net.http.ExecutorDispatcher
import java.util.concurrent.Executor
import uk.co.quarator.httpclient.a_2
import uk.co.quarator.httpclient.e.e_2
import uk.co.quarator.httpclient.e.f.d_2

/**
 * The multi-thread executor is wrapped in an ExecutorDispatcher before it is handed to the
 * builder.
 */
fun createHttpClient(context: Context, userAgentFactory: HttpClientProvider, multiThreadExecutor: Executor): a_2 =
        d_2(context)
                .d(userAgentFactory.client)
                .b(ExecutorDispatcher(multiThreadExecutor))
                .c(e_2())
                .a()
