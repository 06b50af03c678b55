/*
 * Downloads the subtitles file for one vpid as a DownloadItem. download first resolves the vpid
 * through the UrlResolver. On success, the FileDownloader receives this item, a relaying listener,
 * a temporary URI, the final URI and the resolved value. A Permissive resolution failure finishes
 * the item without subtitles, while a Terminal one is reported as a general failure. Listener
 * events only reach a listener already set through setListener.
 */
package uk.co.quarator.iplayer.downloads

import app.result.Failure
import app.result.Success
import uk.co.quarator.downloadmanager.DownloadFailure as ItemFailure
import uk.co.quarator.downloadmanager.DownloadItem
import uk.co.quarator.downloadmanager.errors.DownloadFailureReason
import java.io.File
import java.net.URI

class SubtitlesDownloadItem(val index: Int, private val vpid: String, private val downloader: FileDownloader, private val uriProvider: UrlResolver, filesDir: File) : DownloadItem {
    /**
     * Both paths are derived from the vpid, so two items with the same vpid share the same files.
     */
    val fileUri = File(filesDir, "subtitles-$vpid").toURI()
    private val tempFileUri = File(filesDir, "subtitles-$vpid.tmp").toURI()
    /**
     * Only a successful download or a Permissive failure sets this, and nothing here resets it.
     */
    var complete: Boolean = false
        private set
    override fun cancel() {
        File(fileUri).delete()
        File(tempFileUri).delete()
    }

    /**
     * Size of the final file, or 0 before it exists; it is also reported as the total bytes.
     */
    val downloadedBytes: Long
        get() = File(fileUri).run { if (exists()) length() else 0L}
    private var listener: DownloadItem.Listener? = null

    override fun getProviderId() = index

    override fun getUri(): URI = fileUri

    override fun isDownloaded() = complete

    override fun getTotalBytes() = downloadedBytes

    override fun download() {
        uriProvider.resolve(vpid) { result ->
            when(result) {
                is Success -> downloader.download(this@SubtitlesDownloadItem, object: DownloadItem.Listener {
                        override fun onComplete(completedItem: DownloadItem) {
                            complete =true
                            listener?.onComplete(completedItem)
                        }

                        override fun onFailure(error: ItemFailure<*>) {
                            listener?.onFailure(error)
                        }

                        override fun onProgress(item: DownloadItem, percent: Long, expectedFileSize: Long) {
                            listener?.onProgress(item, percent, expectedFileSize)
                        }

                    }, tempFileUri, fileUri, result.success)
                is Failure -> result.failure.also {
                    // a permissive failure completes the item without subtitles
                    when(it) {
                        is DownloadFailure.Permissive -> {
                            complete = true
                            // Zero progress and zero size are reported before completion.
                            listener?.onProgress(this@SubtitlesDownloadItem, 0, 0)
                            listener?.onComplete(this@SubtitlesDownloadItem)
                        }

                        is DownloadFailure.Terminal -> {
                            listener?.onFailure(ItemFailure(DownloadFailureReason.general, it.message))
                        }
                    }

                }
            }
        }

    }

    override fun setListener(listener: DownloadItem.Listener) {
        this.listener = listener
    }

    /**
     * Pausing cancels the downloader but keeps the files, whereas cancel deletes both files.
     */
    override fun pause() {
        downloader.cancel()
    }


}
