/*
 * Builds the fixed set of download item providers the download manager uses. They are a persistent
 * queue provider backed by a store in the app files directory, a provider of cache-clearing items,
 * DASH and license providers that share one download directory and user agent details, and a
 * subtitles factory. Each non-queue provider gets its own provider id (4, 6, 7 and 8). The array
 * order below is the order callers receive them in.
 */
package uk.co.quarator.iplayer.downloads

import android.content.Context
import androidx.core.content.ContextCompat
import app.download.DownloadDirectory
import app.download.Downloader
import app.download.UserAgent
import uk.co.quarator.downloadmanager.DownloadItem
import uk.co.quarator.downloadmanager.DownloadItemProvider
import uk.co.quarator.downloadmanager.queue.QueueDownloadItemProvider
import uk.co.quarator.downloadmanager.queue.QueueStore
import uk.co.quarator.nativedrmtoolkit.download.createDashDownloadItemProvider
import uk.co.quarator.nativedrmtoolkit.download.createLicenseDownloadItemProvider
import java.io.File
import java.net.URI
import java.util.concurrent.Executors

fun createDownloadItemProviders(context: Context,
                                nativeDownloadDirectory: String,
                                productName: String,
                                productVersionName: String,
                                nativeAssetUriProvider: Downloader,
                                subtitlesUriProvider: UrlResolver): Array<DownloadItemProvider> {
    val filesDir = context.filesDir
    val storage = QueueStore(filesDir)
    val executor = ContextCompat.getMainExecutor(context.applicationContext)
    val queueExecutorService = Executors.newSingleThreadExecutor()
    // Queue callbacks are handed the main-thread executor, while queue work gets its own
    // single-thread executor.
    val queueDownloadItemProvider = QueueDownloadItemProvider(3, executor, queueExecutorService, storage)
    val clearCacheDownloadItemProvider = object : DownloadItemProvider {
        // Ignores id and uri and returns a new item on each call; that item's getProviderId also
        // returns 4, matching this provider.
        override fun createDownloadItem(id: String, uri: URI?): DownloadItem {
            return ClearableDownloadItem(nativeDownloadDirectory, context)
        }

        override fun getProviderId(): Int {
            return 4
        }
    }
    val downloadDirectory = DownloadDirectory(nativeDownloadDirectory)
    val dashDownloadItemProvider = createDashDownloadItemProvider(6,
            context,
            UserAgent(productName, productVersionName),
            downloadDirectory,
            nativeAssetUriProvider)
    val licensesDownloadItemProvider = createLicenseDownloadItemProvider(7,
            UserAgent(productName, productVersionName),
            downloadDirectory,
            context)

    // Subtitles get their own single-thread executor, separate from the one the queue uses.
    val singleExecutorThread = Executors.newSingleThreadExecutor()
    val subtitlesDownloadItemFactory = SubtitlesDownloadItemFactory(8, singleExecutorThread, File(downloadDirectory.path), subtitlesUriProvider)
    return arrayOf(queueDownloadItemProvider,
            clearCacheDownloadItemProvider,
            dashDownloadItemProvider,
            licensesDownloadItemProvider,
            subtitlesDownloadItemFactory)
}
