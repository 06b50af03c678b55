package uk.co.quarator.exoplayerdownloaderadapter

import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest

/**
 * The ExoPlayer download manager as this adapter uses it; the getters give null for an unknown id.
 */
interface DownloadManagerWrapper {
    fun removeDownload(id: String)
    fun stopAll()
    fun resumeAll()
    fun addDownload(downloadRequest: DownloadRequest)
    fun getBytesDownloaded(id: String): Long?
    fun getPercentDownloaded(id: String): Long?
    fun getDownloadState(id: String): Int?
    fun addDownloadListener(downloadListener: DownloadManager.Listener)
}

interface OverrideVpidsStore {
    fun getOverrideVpids(): Set<String>
    fun addOverrideVpid(vpid: String)
    fun removeOverrideVpid(vpid: String)
}

interface AssetRemover {
    fun remove(id: String)
}
