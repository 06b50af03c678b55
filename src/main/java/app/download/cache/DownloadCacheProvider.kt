/*
 * Gives a single entry point that hands cache construction to the adapter's CacheFactory and
 * returns a CacheDataSource.Factory for the given context, user agent and directory.
 */
package app.download.cache

import android.content.Context
import app.download.DownloadDirectory
import app.download.UserAgent
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import uk.co.quarator.exoplayerdownloaderadapter.CacheFactory

object DownloadCacheProvider {
    fun createCache(context: Context, userAgent: UserAgent, downloadDirectory: DownloadDirectory): CacheDataSource.Factory {
        return CacheFactory.createCache(context, userAgent, downloadDirectory)
    }
}
