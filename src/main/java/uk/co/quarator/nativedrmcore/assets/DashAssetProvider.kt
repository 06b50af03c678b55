package uk.co.quarator.nativedrmcore.assets

import app.download.Progress
import java.net.URI

/**
 * Downloads the DASH asset that a manifest describes and reports progress and the result by vpid.
 */
interface DashAssetProvider {
    fun addListener(listener: DashAssetListener)
    fun startDownload(vpid: String, manifestUri: URI)
    fun pause()
    fun resume()
    fun cancel(vpid: String)

    interface DashAssetListener {
        fun onProgress(vpid: String, progress: Progress)
        fun onResult(vpid: String, result: DashDownloader.DownloadResult)
    }
}
