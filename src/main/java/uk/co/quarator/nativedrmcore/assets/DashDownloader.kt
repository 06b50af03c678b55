/*
 * Drives a DASH download in two stages: manifestUriProvider resolves a vpid to a payload, then
 * dashAssetProvider downloads the asset from it. Results from both stages go to the one
 * DownloadListener, so callers get a single success, failure and progress channel per vpid. Pause
 * and resume act on the provider as a whole, while cancel targets one vpid.
 */
package uk.co.quarator.nativedrmcore.assets

import app.download.DownloadSize
import app.download.Downloader
import app.download.Progress
import java.net.URI

class DashDownloader(
    private val manifestUriProvider: Downloader,
    private val dashAssetProvider: DashAssetProvider,
    private val listener: DownloadListener,
) {

    /**
     * Registered once at construction, so every provider progress and result event is forwarded to
     * listener, with Failure unwrapped to its error and Success to its payload.
     */
    init {
        dashAssetProvider.addListener(
            object : DashAssetProvider.DashAssetListener {
                override fun onProgress(vpid: String, progress: Progress) {
                    listener.onProgress(vpid, progress)
                }

                override fun onResult(vpid: String, result: DownloadResult) {
                    when (result) {
                        is DownloadResult.Failure -> listener.onFailure(vpid, result.error)
                        is DownloadResult.Success -> listener.onSuccess(vpid, result.payload)
                    }
                }
            },
        )
    }

    fun pause() {
        dashAssetProvider.pause()
    }

    fun resume() {
        dashAssetProvider.resume()
    }

    fun cancel(vpid: String) {
        dashAssetProvider.cancel(vpid)
    }

    /**
     * A manifest lookup failure is wrapped as SourceUriFetch and never reaches dashAssetProvider;
     * on success the fetched payload is handed straight to startDownload.
     */
    fun download(vpid: String) {
        manifestUriProvider.fetch(vpid) { result ->
            when (result) {
                is Downloader.DownloadResult.Failure ->
                    listener.onFailure(vpid, DownloadError.SourceUriFetch(result.error.throwable))

                is Downloader.DownloadResult.Success ->
                    dashAssetProvider.startDownload(vpid, result.payload)
            }
        }
    }

    data class Payload(
        val size: DownloadSize,
        val manifestUri: URI,
    )

    sealed class DownloadResult {
        data class Success(val payload: Payload) : DownloadResult()
        data class Failure(val error: DownloadError) : DownloadResult()
    }

    sealed class DownloadError {
        data class SourceUriFetch(val throwable: Throwable) : DownloadError()
        data class AssetDownload(val throwable: Throwable) : DownloadError()
    }

    interface DownloadListener {
        fun onSuccess(vpid: String, payload: Payload)
        fun onFailure(vpid: String, error: DownloadError)
        fun onProgress(vpid: String, progress: Progress)
    }
}
