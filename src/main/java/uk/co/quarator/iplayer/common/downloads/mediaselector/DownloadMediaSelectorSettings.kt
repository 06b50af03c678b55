package uk.co.quarator.iplayer.common.downloads.mediaselector

import app.shared.core.platform.config.remote.model.media.MediaSelectorConfig
import app.shared.core.platform.config.remote.model.media.MediaSetConfig
import app.shared.core.platform.net.client.HttpClientUserAgentFactory
import uk.co.quarator.mediaselector.h
import uk.co.quarator.mediaselector.o
import uk.co.quarator.mediaselector.request.MediaSelectorRequestParameters

/**
 * The media selector URL and the downloads media set are read from the injected config objects.
 */
class DownloadMediaSelectorSettings(
        private val config: MediaSelectorConfig,
        private val httpClientUserAgentFactory: HttpClientUserAgentFactory,
        private val mediaSetConfig: MediaSetConfig) : h {

    override fun b(): o {
        return o.a(mediaSetConfig.nativeDownloadsMediaSet)
    }

    /**
     * A new user agent is built on every call rather than cached.
     */
    override fun c(): String = httpClientUserAgentFactory.createUserAgent().toString()

    override fun d(): String = config.mediaSelectorUrl

    /**
     * Each call returns a new default parameters object.
     */
    override fun f(): MediaSelectorRequestParameters = MediaSelectorRequestParameters()

    /**
     * This and e() always return null.
     */
    override fun a(): String? = null

    override fun e(): String? = null

}
