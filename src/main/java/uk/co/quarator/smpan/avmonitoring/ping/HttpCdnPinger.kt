/*
 * Sends HTTP GET pings to CDN URLs on a background thread without waiting for them, logging each
 * URL first and discarding both the response and any error.
 */
package uk.co.quarator.smpan.avmonitoring.ping

import uk.co.quarator.httpclient.useragent.UserAgent
import uk.co.quarator.smpan.logging.EventLogger
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class HttpCdnPinger(private val logger: EventLogger?,
                    private val userAgent: UserAgent) : CdnPinger {

    /**
     * There is one worker thread, so pings run one at a time in submission order while ping()
     * returns at once.
     */
    private val executor: Executor = Executors.newFixedThreadPool(1)

    override fun ping(url: URL) {
        val description = PingRequestDescription(url)

        executor.execute {
            var service: HttpURLConnection? = null
            try {
                logger?.log(description)

                service = url.openConnection() as HttpURLConnection
                service.doOutput = false
                service.requestMethod = "GET"
                service.setRequestProperty("user-agent", userAgent.toString())

                // Reading responseCode is what sends the request and waits for the status, and the
                // value itself is unused.
                service.responseCode
            } catch (_: Exception) {
                // Ping failures are ignored.
            } finally {
                // This runs after failures too, so the connection is always released.
                service?.disconnect()
            }
        }


    }

    private class PingRequestDescription(private val url: URL) : EventLogger.Loggable {
        override fun getMessage() = "RDot: $url"
    }
}
