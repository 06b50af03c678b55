/*
 * Wires up a LicenseDownloader. The public entry point builds a LicenseProvider from the user
 * agent's name and version and the context. buildDownloader then pairs that provider with a
 * license store for the download directory and the dispatcher provider.
 */
package app.download.license

import android.content.Context
import app.download.DownloadDirectory
import app.download.UserAgent
import uk.co.quarator.nativedrmcore.license.DispatcherProvider
import uk.co.quarator.nativedrmcore.license.LicenseDownloader
import uk.co.quarator.nativedrmcore.license.LicenseProvider
import uk.co.quarator.nativedrmcore.license.LicenseStore
import uk.co.quarator.smpwidevinelicenserepositoryadapter.client.ClientInfo
import uk.co.quarator.smpwidevinelicenserepositoryadapter.client.LicenseProviderFactory

fun createLicenseDownloader(downloadDirectory: DownloadDirectory, userAgent: UserAgent, dispatcherProvider: DispatcherProvider, context: Context): LicenseDownloader {
    return buildDownloader(downloadDirectory, dispatcherProvider,
    LicenseProviderFactory.createLicenseProvider(ClientInfo(userAgent.name, userAgent.version), context))
}

/**
 * The store comes from createLicenseStore, so the downloader gets a LicenseDownloadStore rooted at
 * downloadDirectory.
 */
private fun buildDownloader(downloadDirectory: DownloadDirectory, dispatcherProvider: DispatcherProvider, licenseProvider: LicenseProvider): LicenseDownloader {
    val licenseStore: LicenseStore = createLicenseStore(downloadDirectory)
    return LicenseDownloader(licenseProvider, licenseStore, dispatcherProvider)
}
