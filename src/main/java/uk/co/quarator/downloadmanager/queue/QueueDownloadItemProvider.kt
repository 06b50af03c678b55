/*
 * Fetches single files through ChunkedFileDownloader, one item per download id and source.
 * QueueDownloadItemProvider names the local file through QueueStore and builds a QueueDownloadItem
 * for it. download() runs the chunked fetch on the worker executor into a ".part" file beside the
 * local file, and posts progress, completion and failure to the main executor. pause stops the
 * fetch but keeps the part file, so the next download() resumes from it; cancel deletes both
 * files, and the cancelled flag makes late callbacks clean up instead of reporting.
 */
package uk.co.quarator.downloadmanager.queue

import java.io.File
import java.io.IOException
import java.net.URI
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import uk.co.quarator.downloadmanager.DownloadError
import uk.co.quarator.downloadmanager.DownloadFailure
import uk.co.quarator.downloadmanager.DownloadItem
import uk.co.quarator.downloadmanager.DownloadItemProvider
import uk.co.quarator.downloadmanager.FileDownloadError
import uk.co.quarator.downloadmanager.chunked.ChunkedDownloadListener
import uk.co.quarator.downloadmanager.chunked.ChunkedFileDownloader
import uk.co.quarator.downloadmanager.chunked.ConnectionFactory
import uk.co.quarator.downloadmanager.chunked.FileStorage
import uk.co.quarator.downloadmanager.errors.DownloadFailureReason

/**
 * Where queued files go: one file per download id and source, under filesDir.
 */
class QueueStore(filesDir: File) {
    private val directory = File(filesDir, "download-queue")

    /**
     * The name is the id, a dash and the source string's hashCode in hex: id "abc" and a hash of
     * 255 give "abc-ff"; toHexString is unsigned, so a negative hash gives eight hex digits.
     */
    fun fileFor(id: String, source: URI): File =
        File(directory, "$id-" + Integer.toHexString(source.toString().hashCode()))
}

/**
 * Makes items that fetch a plain file (an image) on [worker] and report on [main].
 */
class QueueDownloadItemProvider(
    private val type: Int,
    private val main: Executor,
    private val worker: ExecutorService,
    private val store: QueueStore
) : DownloadItemProvider {
    override fun getProviderId() = type

    override fun createDownloadItem(id: String, uri: URI?): DownloadItem {
        val source = requireNotNull(uri) { "A queued file needs a source URI" }
        return QueueDownloadItem(type, source, store.fileFor(id, source), main, worker)
    }
}

internal class QueueDownloadItem(
    private val type: Int,
    private val source: URI,
    val localFile: File,
    private val main: Executor,
    private val worker: ExecutorService
) : DownloadItem {
    private var listener: DownloadItem.Listener? = null
    private var downloader: ChunkedFileDownloader? = null
    @Volatile private var cancelled = false
    private val partUri = File(localFile.path + ".part").toURI()

    override fun getProviderId() = type
    override fun getUri() = source
    override fun isDownloaded() = localFile.exists()
    override fun getTotalBytes() = localFile.length()

    override fun setListener(listener: DownloadItem.Listener) {
        this.listener = listener
    }

    override fun download() {
        // Cleared so an item downloaded again after cancel is not treated as cancelled.
        cancelled = false
        // A fresh downloader each time starts from the part file's current length; 128 * 1024
        // makes 131072-byte ranges.
        val chunked = ChunkedFileDownloader(ConnectionFactory(), FileStorage(), source, partUri, localFile.toURI(), 128 * 1024)
        downloader = chunked
        chunked.setListener(object : ChunkedDownloadListener {
            override fun onProgress(currentBytes: Long, totalBytes: Long) =
                main.execute { listener?.onProgress(this@QueueDownloadItem, currentBytes, totalBytes) }
            override fun onComplete() {
                if (cancelled) {
                    localFile.delete()
                    File(partUri).delete()
                    return
                }
                // cancel may run after this is posted, so the flag is read again on the main
                // thread before reporting.
                main.execute { if (!cancelled) listener?.onComplete(this@QueueDownloadItem) }
            }
            override fun onError(error: DownloadError<*>) = main.execute { listener?.onFailure(error) }
            override fun onCancelled() {
                // Only a cancel deletes the files here; after pause the flag is false, so the part
                // file stays for resuming.
                if (cancelled) {
                    localFile.delete()
                    File(partUri).delete()
                }
            }
        })
        // An IOException thrown by start comes with no listener callback from the downloader, so
        // it is reported here as a network failure.
        worker.execute {
            try {
                chunked.start()
            } catch (e: IOException) {
                main.execute {
                    listener?.onFailure(DownloadFailure(DownloadFailureReason.network, FileDownloadError(localFile.toURI(), e)))
                }
            }
        }
    }

    override fun pause() {
        downloader?.cancel()
    }

    override fun cancel() {
        cancelled = true
        downloader?.cancel()
        localFile.delete()
        File(partUri).delete()
    }
}
