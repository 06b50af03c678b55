package app.mediaselector

import uk.co.quarator.mediaselector.h
import uk.co.quarator.mediaselector.o
import uk.co.quarator.mediaselector.request.MediaSelectorRequestParameters

/**
 * d() and c() return constructor values unchanged; f() builds new default request parameters on
 * every call.
 */
class MediaSelectorConfig(private val mMediaSelectorBaseUrl: String, private val mUserAgent: String, private val mMediaSet: String) : h {
    override fun d(): String = mMediaSelectorBaseUrl
    override fun a(): String = ""
    override fun b(): o = o.a(mMediaSet)
    override fun c(): String = mUserAgent
    override fun e(): String = ""
    override fun f(): MediaSelectorRequestParameters = MediaSelectorRequestParameters()
}
