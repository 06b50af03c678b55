/*
 * Performs one HTTP request with HttpURLConnection, setting any given headers, and returns the
 * body decoded as UTF-8. A status outside 200–299 throws an IOException. The connection is
 * disconnected in the finally block, whether the request succeeds or fails.
 */
package uk.co.quarator.smpan.network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class DefaultNetworkClient : NetworkClient {
    override fun request(url: URL, headers: Map<String, String>?): String {
        val connection = url.openConnection() as HttpURLConnection
        try {
            headers?.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            val code = connection.responseCode
            if (code !in 200..299) throw IOException("HTTP $code for $url")
            return connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
