/*
 * Builds the asset status provider for downloads. It wraps the download directory in a
 * DashDirectory and hands that, with the context and user agent, to the adapter's
 * createAssetStatusProvider.
 */
package app.download.assets

import android.content.Context
import app.download.DownloadDirectory
import app.download.UserAgent
import uk.co.quarator.exoplayerdownloaderadapter.createAssetStatusProvider
import uk.co.quarator.nativedrmcore.assets.AssetMetadataProvider
import uk.co.quarator.nativedrmcore.assets.DashDirectory

fun createAssetDownloader(context: Context, userAgent: UserAgent, downloadDirectory: DownloadDirectory): AssetMetadataProvider {
    return createAssetStatusProvider(context, userAgent, DashDirectory(downloadDirectory))
}
