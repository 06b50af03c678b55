package uk.co.quarator.nativedrmcore.assets

import app.download.Progress
import java.net.URI

/**
 * Downloads the DASH asset of a manifest; listeners hear each vpid's progress and result.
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
