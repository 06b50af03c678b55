package uk.co.quarator.exoplayerdownloaderadapter

import android.content.Context
import app.download.DownloadDirectory
import app.download.UserAgent
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import java.io.File
import uk.co.quarator.nativedrmcore.assets.DashDirectory

// A single Cache instance is shared across all download managers,
// as they all access the same directory.
class CacheFactory(private val cacheDirectory: File, private val context: Context) {
    fun buildCache(): Cache {
        // Creates any missing parent directories before the cache opens the directory.
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs()
        }
        // This provider is only used if the singleton has not yet built the cache.
        val exoDatabaseProvider = ExoDatabaseProvider(context)
        return SimpleCacheSingleton.getOrCreateCache(cacheDirectory, exoDatabaseProvider)
    }

    companion object {
        /**
         * The data source the downloads were written through: the shared cache of the DASH
         * directory, keyed by URI path, so offline playback reads what the downloader stored.
         */
        fun createCache(context: Context, userAgent: UserAgent, downloadDirectory: DownloadDirectory): CacheDataSource.Factory =
            CacheDataSource.Factory().apply {
                setCache(CacheFactory(File(DashDirectory(downloadDirectory).path), context).buildCache())
                setUpstreamDataSourceFactory(DefaultHttpDataSourceFactory(buildUserAgent(userAgent)))
                setCacheKeyFactory(UriPathCacheKeyFactory())
            }
    }
}
