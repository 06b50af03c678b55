/*
 * Turns each config report into one fetch of a URL built under the base URL's configserviceadapter
 * path.
 */
package uk.co.quarator.smpan

import java.net.URL

class ConfigMonitoringAdapter(private val networking: AuthNetworking) : MetricsReporter {
    override fun reportEvent(baseURL: String, reason: String, configVersion: String) {
        // Reason and version are inserted into the path as given, so a slash inside either one
        // would add extra path segments.
        val url = URL("$baseURL/licenserepo/configserviceadapter/an/e/$reason/$configVersion")
        networking.fetch(url)
    }

    override fun reportError(baseURL: String, configVersion: String) {
        val url = URL("$baseURL/licenserepo/configserviceadapter/an/s/$configVersion")
        networking.fetch(url)
    }

}
