/*
 * Bridges the ExoPlayer download manager to DashAssetProvider listeners. The init block wires two
 * sources to the listener list: poller ticks become onProgress calls, and a download reaching the
 * completed or failed state stops its polling and becomes one onResult call. startDownload queues
 * a request built by the policy, resumes the manager and starts polling that vpid; pause and
 * resume act on every download at once, and cancel stops polling and hands removal to the asset
 * remover.
 */
package uk.co.quarator.exoplayerdownloaderadapter

import android.net.Uri
import app.download.DownloadSize
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList
import uk.co.quarator.nativedrmcore.assets.DashAssetProvider
import uk.co.quarator.nativedrmcore.assets.DashDownloader

/**
 * Downloads DASH assets through the ExoPlayer download manager into the shared cache, polls their
 * progress and reports each download's end: its size and manifest URI, or the failure.
 */
class ExoDashAssetProvider(
    private val downloadManagerWrapper: DownloadManagerWrapper,
    private val assetRemover: AssetRemover,
    private val progressPoller: ProgressPoller,
    private val overrideVpidsStore: OverrideVpidsStore,
    private val downloadPolicy: DefaultDownloadPolicy
) : DashAssetProvider {

    /**
     * Copy-on-write so callbacks can iterate while addListener adds; addIfAbsent keeps a listener
     * from being called twice.
     */
    private val listeners = CopyOnWriteArrayList<DashAssetProvider.DashAssetListener>()

    init {
        progressPoller.setListener { vpid, progress -> listeners.forEach { it.onProgress(vpid, progress) } }
        downloadManagerWrapper.addDownloadListener(object : DownloadManager.Listener {
            override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
                val vpid = download.request.id
                val result = when (download.state) {
                    Download.STATE_COMPLETED -> DashDownloader.DownloadResult.Success(
                        DashDownloader.Payload(DownloadSize(download.bytesDownloaded), URI(download.request.uri.toString()))
                    )
                    Download.STATE_FAILED -> DashDownloader.DownloadResult.Failure(
                        DashDownloader.DownloadError.AssetDownload(finalException ?: IllegalStateException("Download of $vpid failed"))
                    )
                    else -> return
                }
                progressPoller.stop(vpid)
                listeners.forEach { it.onResult(vpid, result) }
            }
        })
    }

    override fun addListener(listener: DashAssetProvider.DashAssetListener) {
        listeners.addIfAbsent(listener)
    }

    override fun startDownload(vpid: String, manifestUri: URI) {
        downloadManagerWrapper.addDownload(downloadPolicy.createRequest(vpid, manifestUri))
        downloadManagerWrapper.resumeAll()
        progressPoller.start(vpid)
    }

    override fun pause() {
        downloadManagerWrapper.stopAll()
    }

    override fun resume() {
        downloadManagerWrapper.resumeAll()
    }

    override fun cancel(vpid: String) {
        progressPoller.stop(vpid)
        assetRemover.remove(vpid)
    }
}
