/*
 * Reports licence events by fetching a URL built from the base URL, a short event code for each
 * report kind and the info map written as path segments.
 */
package uk.co.quarator.smpan

import java.net.URL

internal class LicenseRepoReporter(private val networking: AuthNetworking) : Monitoring {

    /**
     * Each entry becomes key/value/, and each run of characters in the value that are neither word
     * characters nor dots becomes one tilde, so {a: "x y"} gives a/x~y/; keys are not changed.
     */
    private fun buildInfoPath(info: Map<String, String>): String {
        // Segments follow the map's iteration order.
        val keys = info.keys.toList()
        val badChars = "[^\\w.]+".toRegex()
        return keys.joinToString("") { key ->
            val value = info[key] ?: ""
            key + "/" + value.replace(badChars, "~") + "/"
        }
    }

    private fun sendReport(baseURL: String, eventType: String, info: Map<String, String>) {
        val info = buildInfoPath(info)
        val url = URL("$baseURL/licenserepo/an/-/$eventType/-/$info")

        networking.fetch(url)
    }

    override fun reportAuthFailure(baseURL: String, info: Map<String, String>) {
        sendReport(baseURL, "ea", info)
    }

    override fun reportLicenseSuccess(baseURL: String, info: Map<String, String>) {
        sendReport(baseURL, "li", info)
    }

    override fun reportLicenseFailure(baseURL: String, info: Map<String, String>) {
        sendReport(baseURL, "ep", info)
    }

    override fun reportRequest(baseURL: String, info: Map<String, String>) {
        sendReport(baseURL, "s", info)
    }
}
