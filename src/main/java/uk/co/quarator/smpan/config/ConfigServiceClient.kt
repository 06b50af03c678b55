/*
 * Sends config requests by building a URL from the base URL, a fixed path, the version and an
 * optional error reason, then handing it to the injected network client. fetchConfig takes the s/
 * path and reportError the e/<reason> path; nothing is returned to the caller.
 */
package uk.co.quarator.smpan.config

import uk.co.quarator.smpan.network.DefaultNetworkClient
import uk.co.quarator.smpan.network.NetworkClient
import java.net.URL

internal class ConfigServiceClient(private val networkClient : NetworkClient = DefaultNetworkClient()): ConfigService {


    // Builds "<base>/configservice/android/1.0.0/s/<version>" or ".../e/<reason>/<version>"
    private fun sendConfigRequest(baseUrl: String, version: String, errorReason: String?) {
        val base = "$baseUrl/configservice/android/1.0.0/"
        var error = ""
        if (errorReason != null) {
            error = "${base}e/$errorReason/"
        } else {
            error = "${base}s/"
        }
        // `error` accumulates the full URL string, and the version is always its last segment.
        error += version

        // A malformed URL or a failing request is caught here and printed, so callers never see
        // the exception.
        try {
            val url = URL(error)
            networkClient.request(url, null)
        } catch (error : Exception){
            val message = "Error Exception" + error.localizedMessage
            println(message)
        }
    }

    override fun fetchConfig(baseURL: String, version: String) {
        sendConfigRequest(baseURL, version, null)
    }

    override fun reportError(baseURL: String, version: String, errorReason: String) {
        sendConfigRequest(baseURL, version, errorReason)
    }

}
