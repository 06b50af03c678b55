package uk.co.quarator.nativedrmtoolkit.cache

import android.content.Context
import app.download.cache.DownloadCacheProvider
import app.download.DownloadDirectory
import app.download.UserAgent
import uk.co.quarator.smpan.PlayRequestBuilder

/**
 * Creates a [PlayRequestBuilder] with a default initialised cache
 * @param context an android context required by the cache
 * @param userAgent the user agent passed to the cache.
 * @param downloadDirectory the directory where the assets have been downloaded to.
 */
internal fun createPlayerCache(context: Context, userAgent: UserAgent, downloadDirectory: DownloadDirectory):
 PlayRequestBuilder {
    // A cache is requested from the shared provider instance on every call, and the returned
    // builder plays through that cache.
    val cache = DownloadCacheProvider.createCache(context, userAgent, downloadDirectory)
    return PlayRequestBuilder(context, cache)
}
