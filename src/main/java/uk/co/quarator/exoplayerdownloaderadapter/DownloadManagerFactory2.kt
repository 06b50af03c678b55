/*
 * Builds an ExoPlayer DownloadManager whose downloaders write through the shared SimpleCache in
 * the DASH directory, fetching over HTTP with the library's user agent and keying entries by URI
 * path, then wraps it as a DownloadManagerWrapper; the given executor goes to the downloader
 * factory.
 */
package uk.co.quarator.exoplayerdownloaderadapter

import android.content.Context
import java.io.File
import java.util.concurrent.Executor
import app.download.UserAgent
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import uk.co.quarator.nativedrmcore.assets.DashDirectory

fun createDownloadManager(
    context: Context,
    userAgent: UserAgent,
    dashDirectoryPathProvider: DashDirectory,
    executor: Executor
): DownloadManagerWrapper {
    val exoDatabaseProvider = ExoDatabaseProvider(context)
    val dashDirectory = File(dashDirectoryPathProvider.path)
    // Goes through SimpleCacheSingleton, so every manager in the process shares the first cache
    // created, whatever directory later calls pass.
    val cache = CacheFactory(dashDirectory, context).buildCache()
    val httpDataSourceFactory = DefaultHttpDataSourceFactory(buildUserAgent(userAgent))
    // Must match the key factory used for playback in CacheFactory.createCache, or offline reads
    // miss the downloaded data.
    val cacheKeyFactory = UriPathCacheKeyFactory()
    val cacheDataSourceFactory = CacheDataSource.Factory().apply {
        setCache(cache)
        setUpstreamDataSourceFactory(httpDataSourceFactory)
        setCacheKeyFactory(cacheKeyFactory)
    }
    val downloaderFactory = DefaultDownloaderFactory(cacheDataSourceFactory, executor)

    val downloadManager = DownloadManager(
        context,
        DefaultDownloadIndex(exoDatabaseProvider),
        downloaderFactory
    )

    return ExoDownloadManagerWrapper(downloadManager)
}
