/*
 * Makes a blocking GET and returns the body as a string on HTTP 200. Any other code goes through
 * HttpErrorMapper, and a failure to get any response code becomes NotSuccessful.
 */
package uk.co.quarator.smpan.auth

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import uk.co.quarator.smpan.NetworkingError
import uk.co.quarator.smpan.Result2
import uk.co.quarator.smpan.AuthNetworking

class HttpAuthNetworking() : AuthNetworking {
    override fun fetch(url: URL): Result2 {
        val urlConnection = url.openConnection() as HttpURLConnection
        urlConnection.setRequestMethod("GET")

        // Reading responseCode opens the connection, so network errors show up here.
        val responseCode = try {
            urlConnection.responseCode
        } catch (e: Exception) {
            return Result2.Failure(cause = NetworkingError.NotSuccessful)
        }
        // Only 200 counts as success; other 2xx codes take the error branch.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            val inStream = urlConnection.inputStream
            val isr = InputStreamReader(inStream, Charsets.UTF_8)
            val br = BufferedReader(isr, DEFAULT_BUFFER_SIZE)
            val response = br.readText()
            br.close()
            urlConnection.disconnect()
            return Result2.Success(response)
        } else {
            val error = HttpErrorMapper.toNetworkingError(responseCode)
            // The error stream may be null, hence the safe call.
            urlConnection.errorStream?.close()
            urlConnection.disconnect()
            return Result2.Failure(cause = error)
        }
    }

}
