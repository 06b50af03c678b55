package uk.co.quarator.smpan.network

import java.net.URL

/**
 * Sends a GET with the given headers and gives the body; a failure is thrown.
 */
interface NetworkClient {
    fun request(url: URL, headers: Map<String, String>?): String
}
