package app.download.assets

import android.content.Context
import app.download.DownloadDirectory
import app.download.UserAgent
import uk.co.quarator.exoplayerdownloaderadapter.DownloadAdapterFactory
import uk.co.quarator.nativedrmcore.assets.AssetStatusProvider
import uk.co.quarator.nativedrmcore.assets.DashDirectory

/**
 * Wraps the download directory in a DashDirectory so asset paths resolve under the same root as
 * other downloads.
 */
fun createAssetDownloader(context: Context, userAgent: UserAgent, downloadDirectory: DownloadDirectory): AssetStatusProvider {
    return DownloadAdapterFactory.createAssetStatusProvider(context, userAgent, DashDirectory(downloadDirectory))
}
