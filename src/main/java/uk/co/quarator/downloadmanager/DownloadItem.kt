package uk.co.quarator.downloadmanager

import java.net.URI

/**
 * One part of a download (the media, its licence, subtitles or an image), made by the
 * [DownloadItemProvider] registered for its type. The manager runs the items of a download one
 * after another and learns of their progress through the [Listener].
 */
interface DownloadItem {
    fun getProviderId(): Int
    fun getUri(): URI
    fun isDownloaded(): Boolean
    fun download()
    fun pause()
    fun cancel()
    fun getTotalBytes(): Long
    fun setListener(listener: Listener)

    interface Listener {
        fun onProgress(item: DownloadItem, bytesDownloaded: Long, totalBytes: Long)
        fun onComplete(item: DownloadItem)
        fun onFailure(failure: DownloadFailure<*>)
    }
}
