/*
 * Assembles a DashDownloader in two steps. First it builds an asset provider from the context,
 * user agent, path provider, progress-polling looper and executor. It then combines that provider
 * with the Downloader that supplies source URIs and with the download listener.
 */
package app.download.assets

import android.content.Context
import android.os.Looper
import app.download.Downloader
import app.download.UserAgent
import uk.co.quarator.exoplayerdownloaderadapter.createAssetProvider
import uk.co.quarator.nativedrmcore.assets.DashDirectory
import uk.co.quarator.nativedrmcore.assets.DashDownloader
import java.util.concurrent.Executor

fun createDashDownloader(context: Context, userAgent: UserAgent, pathProvider: DashDirectory, sourceUriProvider: Downloader, listener: DashDownloader.DownloadListener,
                         progressPollerLooper: Looper, executor: Executor): DashDownloader {
    val assetProvider = createAssetProvider(context, userAgent, pathProvider, progressPollerLooper, executor)
    return DashDownloader(sourceUriProvider, assetProvider, listener)
}
