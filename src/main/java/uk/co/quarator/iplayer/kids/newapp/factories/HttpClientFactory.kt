/*
 * Creates the app HTTP client from the context, a UserAgentProvider and the given executor, then
 * registers it with HttpClientDelegate before returning it, so each call replaces the registered
 * client.
 */
package uk.co.quarator.iplayer.kids.newapp.factories

import android.content.Context
import app.net.http.HttpClientDelegate
import uk.co.quarator.httpclient.BBCHttpClient
import uk.co.quarator.iplayer.kids.useragent.UserAgentProvider
import java.util.concurrent.Executor

object HttpClientFactory {
    @JvmStatic
    fun createHttpClient(context: Context, executor: Executor): BBCHttpClient =
        app.http.client.createHttpClient(
            context,
            UserAgentProvider(context),
            executor
        ).also { HttpClientDelegate.setHttpClient(it) }
}
