/*
 * Adapts three constructor strings to the media selector client configuration interface. The
 * secure base URL and the client name are fixed constants rather than configurable values.
 */
package app.mediaselector

import uk.co.quarator.mediaselector.MediaSelectorClientConfiguration
import uk.co.quarator.mediaselector.MediaSet
import uk.co.quarator.mediaselector.request.MediaSelectorRequestParameters

/**
 * getBaseUrl() and getUserAgent() return constructor values unchanged; getDefaultParameters() builds
 * new default request parameters on every call.
 */
class MediaSelectorConfig(private val baseUrl: String, private val userAgent: String, private val mediaSet: String) : MediaSelectorClientConfiguration {
    override fun getBaseUrl(): String = baseUrl
    override fun getSecureBaseUrl(): String = ""
    /**
     * The media set string is parsed with MediaSet.fromString on every call rather than once at
     * construction.
     */
    override fun getMediaSet(): MediaSet = MediaSet.fromString(mediaSet)
    override fun getUserAgent(): String = userAgent
    override fun getClientName(): String = ""
    override fun getDefaultParameters(): MediaSelectorRequestParameters = MediaSelectorRequestParameters()
}
