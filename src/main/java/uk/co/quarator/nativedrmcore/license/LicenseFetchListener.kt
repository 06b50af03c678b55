/*
 * Handles the outcome of a license fetch for one vpid. On success it saves the payload to the
 * license store on the background dispatcher, then reports the byte size and expiry to the
 * listener on the main dispatcher. Any exception from saving or from the listener's success
 * callback goes to onFailure, which reports a LicenseError on the main dispatcher.
 */
package uk.co.quarator.nativedrmcore.license

import app.download.DownloadSize
import kotlinx.coroutines.withContext

class LicenseFetchListener(
    private val dispatcherProvider: DispatcherProvider,
    private val vpid: String,
    private val listener: LicenseDownloader.LicenseDownloadListener,
    private val licenseStore: LicenseStore
) {
    suspend fun onSuccess(licensePayload: LicensePayload) {
        try {
            withContext(dispatcherProvider.backgroundDispatcher) {
                storeLicense(licensePayload)
            }
        } catch (throwable: Exception) {
            onFailure(throwable)
            // Returning here keeps the listener from getting a success after the error for the
            // same fetch.
            return
        }

        try {
            withContext(dispatcherProvider.mainDispatcher) {
                listener.onSuccess(
                    LicenseDownloader.LicensePayload(
                        DownloadSize(licensePayload.license.size.toLong()),
                        licensePayload.expiryDate
                    )
                )
            }
        } catch (throwable: Exception) {
            onFailure(throwable)
        }
    }

    private fun storeLicense(licensePayload: LicensePayload) {
        val expiryDate = licensePayload.expiryDate
        // A null expiry date selects a non-expiring license.
        val license = if (expiryDate != null) {
            License.ExpiringLicense(data = licensePayload.license, expiryDate = expiryDate)
        } else {
            License.NonExpiringLicense(data = licensePayload.license)
        }
        licenseStore.saveLicense(vpid, license)
    }

    suspend fun onFailure(throwable: Throwable) {
        withContext(dispatcherProvider.mainDispatcher) {
            listener.onError(LicenseDownloader.LicenseError(throwable))
        }
    }
}
