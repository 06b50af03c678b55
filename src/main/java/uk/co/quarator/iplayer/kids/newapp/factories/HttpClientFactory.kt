package uk.co.quarator.iplayer.kids.newapp.factories

import android.content.Context
import app.net.http.HttpClientDelegate
import uk.co.quarator.httpclient.HttpClient
import uk.co.quarator.iplayer.kids.useragent.UserAgentProvider
import java.util.concurrent.Executor

object HttpClientFactory {
    @JvmStatic
    fun createHttpClient(context: Context, executor: Executor): HttpClient =
        shared.app.common.feature.network.client.HttpClientFactory.createHttpClient(
            context,
            UserAgentProvider(context),
            executor
        ).also { HttpClientDelegate.setHttpClient(it) }
}
