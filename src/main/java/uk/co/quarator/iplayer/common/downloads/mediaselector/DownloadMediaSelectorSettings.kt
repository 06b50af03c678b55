/*
 * Adapts three injected objects into the media selector client configuration. The media set is
 * parsed from one item's name, the base URL is another item's label, and the user agent is the
 * provider's client turned into a string.
 */
package uk.co.quarator.iplayer.common.downloads.mediaselector

import app.net.client.HttpClientProvider
import app.tracking.model.IdentifiedItem
import app.tracking.model.NamedItem
import uk.co.quarator.mediaselector.MediaSelectorClientConfiguration
import uk.co.quarator.mediaselector.MediaSet
import uk.co.quarator.mediaselector.request.MediaSelectorRequestParameters

class DownloadMediaSelectorSettings(
        private val config: NamedItem,
        private val httpClientUserAgentFactory: HttpClientProvider,
        private val mediaSetConfig: IdentifiedItem) : MediaSelectorClientConfiguration {

    override fun getMediaSet(): MediaSet {
        return MediaSet.fromString(mediaSetConfig.name)
    }

    override fun getUserAgent(): String = httpClientUserAgentFactory.client.toString()

    override fun getBaseUrl(): String = config.label

    /**
     * A new parameters object is built on every call, so callers never share one instance.
     */
    override fun getDefaultParameters(): MediaSelectorRequestParameters = MediaSelectorRequestParameters()

    /**
     * This and getClientName() always return null.
     */
    override fun getSecureBaseUrl(): String? = null

    override fun getClientName(): String? = null

}
