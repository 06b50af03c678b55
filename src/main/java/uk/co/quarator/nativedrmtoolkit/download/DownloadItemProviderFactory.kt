/*
 * Wires up two DownloadItemProviders, one for DASH assets and one for licenses, from their core
 * downloaders and stores. The priority argument becomes each provider's id and the id of every
 * item it creates.
 */
package uk.co.quarator.nativedrmtoolkit.download

import android.content.Context
import android.os.Looper
import app.download.assets.createAssetDownloader
import app.download.assets.createDashDownloader
import app.download.license.createLicenseDownloader
import app.download.license.createLicenseStore
import app.download.DownloadDirectory
import app.download.Downloader
import app.download.UserAgent
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import uk.co.quarator.downloadmanager.DownloadItemProvider
import uk.co.quarator.nativedrmcore.assets.DashDirectory
import uk.co.quarator.nativedrmcore.license.DefaultDispatcherProvider
import uk.co.quarator.nativedrmcore.license.DispatcherProvider

fun createDashDownloadItemProvider(
    priority: Int,
    context: Context,
    userAgent: UserAgent,
    downloadDirectory: DownloadDirectory,
    sourceUriProvider: Downloader,
    progressPollerLooper: Looper = Looper.getMainLooper(),
    assetDownloadExecutor: Executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
): DownloadItemProvider {
    val dashDirectory = DashDirectory(downloadDirectory)
    // The same router is passed both as the downloader's listener and as the factory's register,
    // which connects downloader callbacks to the items the factory creates.
    val downloadEventRouter = DashDownloadEventRouter()
    val downloaderWrapper = DefaultDashDownloaderWrapper(
        createDashDownloader(
            context,
            userAgent,
            dashDirectory,
            sourceUriProvider,
            downloadEventRouter,
            progressPollerLooper,
            assetDownloadExecutor
        )
    )
    val dashAssetMetadataStore = createAssetDownloader(context, userAgent, downloadDirectory)
    return DashDownloadItemFactory(priority, downloaderWrapper, dashAssetMetadataStore, downloadEventRouter)
}

fun createLicenseDownloadItemProvider(
    priority: Int,
    userAgent: UserAgent,
    downloadDirectory: DownloadDirectory,
    context: Context,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
): DownloadItemProvider {
    // The lambda builds a new license downloader and wrapper on every call, and the provider calls
    // it once per item. The license store below is created once and shared.
    val licenseCoreDownloaderWrapperFactory: () -> LicenseDownloaderWrapper = {
        DefaultLicenseDownloaderWrapper(
            createLicenseDownloader(
                downloadDirectory,
                userAgent,
                dispatcherProvider,
                context
            )
        )
    }
    val licenseRepository = createLicenseStore(downloadDirectory)
    return LicenseDownloadItemProvider(priority, licenseCoreDownloaderWrapperFactory, licenseRepository)
}
