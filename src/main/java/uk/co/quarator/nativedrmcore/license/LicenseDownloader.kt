/*
 * Fetches a license for a vpid on the background dispatcher and reports the outcome through a
 * LicenseFetchListener built for each call. download first emits zero-of-zero progress, then
 * launches the fetch in one shared coroutine scope. cancel cancels that whole scope, ending every
 * coroutine it launched for any vpid, then deletes the given vpid's stored license.
 */
package uk.co.quarator.nativedrmcore.license

import app.download.BytesDownloaded
import app.download.DownloadSize
import app.download.Progress
import app.download.TotalBytes
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LicenseDownloader(
    private val licenseProvider: LicenseProvider,
    private val licenseStore: LicenseStore,
    private val dispatcherProvider: DispatcherProvider,
) {

    private val scope = CoroutineScope(dispatcherProvider.mainDispatcher)

    fun cancel(vpid: String) {
        scope.cancel()
        licenseStore.deleteLicense(vpid)
    }

    fun download(
        vpid: String,
        listener: LicenseDownloadListener,
        onProgressUpdated: (Progress) -> Unit,
    ) {
        reportInitialProgress(onProgressUpdated)

        fetchLicense(vpid, LicenseFetchListener(dispatcherProvider, vpid, listener, licenseStore))
    }

    private fun reportInitialProgress(onProgressUpdated: (Progress) -> Unit) {
        // Zero bytes of zero total signals that the download has started before any license data
        // exists.
        onProgressUpdated(Progress(BytesDownloaded(0), TotalBytes(0)))
    }

    private fun fetchLicense(vpid: String, listener: LicenseFetchListener) {
        // The fetch itself runs on dispatcherProvider.backgroundDispatcher, while its result is
        // handled on the scope's context.
        scope.launch(dispatcherProvider.backgroundDispatcher) {
            licenseProvider.licenseFor(vpid) {
                // The fetch result is handled in a new coroutine on the scope's own context
                scope.launch(dispatcherProvider.mainDispatcher) {
                    it
                        .onSuccess { result -> listener.onSuccess(result) }
                        .onFailure { error -> listener.onFailure(error) }
                }
            }
        }
    }

    public interface LicenseDownloadListener {
        fun onSuccess(payload: LicensePayload)
        fun onError(error: LicenseError)
    }

    data class LicensePayload(
        val size: DownloadSize,
        val expiryDate: Date?,
    )

    data class LicenseError(val throwable: Throwable)
}
