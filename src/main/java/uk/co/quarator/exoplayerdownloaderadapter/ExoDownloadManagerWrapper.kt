/*
 * Adapts ExoPlayer's DownloadManager to DownloadManagerWrapper: commands pass straight through,
 * while each getter queries the download index and returns null when the id has no record.
 */
package uk.co.quarator.exoplayerdownloaderadapter

import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest

class ExoDownloadManagerWrapper(private val downloadManager: DownloadManager) : DownloadManagerWrapper {
    override fun removeDownload(id: String) {
        this.downloadManager.removeDownload(id)
    }

    /**
     * Pauses rather than removes, so resumeAll restarts the same downloads.
     */
    override fun stopAll() {
        this.downloadManager.pauseDownloads()
    }

    override fun resumeAll() {
        this.downloadManager.resumeDownloads()
    }

    override fun addDownload(downloadRequest: DownloadRequest) {
        this.downloadManager.addDownload(downloadRequest)
    }

    override fun getBytesDownloaded(id: String): Long? {
        return this.downloadManager.downloadIndex.getDownload(id)?.bytesDownloaded
    }

    override fun getPercentDownloaded(id: String): Long? {
        // percentDownloaded is a float; toLong drops the fraction, so 42.9 becomes 42.
        return this.downloadManager.downloadIndex.getDownload(id)?.percentDownloaded?.toLong()
    }

    override fun getDownloadState(id: String): Int? {
        return this.downloadManager.downloadIndex.getDownload(id)?.state
    }

    override fun addDownloadListener(downloadListener: DownloadManager.Listener) {
        this.downloadManager.addListener(downloadListener)
    }
}
