package uk.co.quarator.iplayer.common.downloads.mediaselector

import app.shared.core.platform.config.remote.model.media.MediaSelectorConfig
import app.shared.core.platform.config.remote.model.media.MediaSetConfig
import app.shared.core.platform.net.client.HttpClientUserAgentFactory
import uk.co.quarator.mediaselector.MediaSelectorClientConfiguration
import uk.co.quarator.mediaselector.MediaSet
import uk.co.quarator.mediaselector.request.MediaSelectorRequestParameters

/**
 * The media selector URL and the downloads media set are read from the injected config objects.
 */
class DownloadMediaSelectorSettings(
        private val config: MediaSelectorConfig,
        private val httpClientUserAgentFactory: HttpClientUserAgentFactory,
        private val mediaSetConfig: MediaSetConfig) : MediaSelectorClientConfiguration {

    override fun getMediaSet(): MediaSet {
        return MediaSet.fromString(mediaSetConfig.nativeDownloadsMediaSet)
    }

    /**
     * A new user agent is built on every call rather than cached.
     */
    override fun getUserAgent(): String = httpClientUserAgentFactory.createUserAgent().toString()

    override fun getBaseUrl(): String = config.mediaSelectorUrl

    /**
     * Each call returns a new default parameters object.
     */
    override fun getDefaultParameters(): MediaSelectorRequestParameters = MediaSelectorRequestParameters()

    /**
     * This and getClientName() always return null.
     */
    override fun getSecureBaseUrl(): String? = null

    override fun getClientName(): String? = null

}
