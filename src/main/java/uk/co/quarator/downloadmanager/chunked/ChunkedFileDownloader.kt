/*
 * Fetches a file over HTTP in byte ranges, appending each range to a cache file and renaming the
 * cache to the output file once the last byte arrives. ConnectionFactory opens each ranged GET and
 * FileStorage does the downloader's file work; both are open classes whose methods can be
 * overridden. ChunkedFileDownloader.start runs the whole loop on the calling thread and reports
 * through its listener. Each range begins at the cache's current length, so calling start again on
 * a cache left by cancel resumes rather than restarts.
 */
package uk.co.quarator.downloadmanager.chunked

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import uk.co.quarator.downloadmanager.DownloadError
import uk.co.quarator.downloadmanager.errors.DownloadFailureReason

/**
 * Called on the thread that runs start: onProgress after each chunk, then one of onComplete,
 * onError or onCancelled to end, or none when start throws.
 */
interface ChunkedDownloadListener {
    fun onProgress(currentBytes: Long, totalBytes: Long)
    fun onComplete()
    fun onError(error: DownloadError<*>)
    fun onCancelled()
}

/**
 * Opens a ranged GET on a source.
 */
open class ConnectionFactory {
    open fun open(source: URI, from: Long, to: Long): HttpURLConnection =
        (source.toURL().openConnection() as HttpURLConnection).apply {
            // The range is inclusive at both ends, so from 0 to 131071 asks for the first 131072
            // bytes.
            setRequestProperty("Range", "bytes=$from-$to")
        }
}

/**
 * The files a chunked download writes: the cache file grows chunk by chunk and becomes the
 * output file once complete.
 */
open class FileStorage {
    /**
     * A missing file counts as 0 bytes, so start begins at offset 0.
     */
    open fun length(uri: URI): Long = File(uri).run { if (exists()) length() else 0L }
    open fun exists(uri: URI) = File(uri).exists()
    open fun append(uri: URI, bytes: ByteArray, count: Int) =
        File(uri).also { it.parentFile?.mkdirs() }.appendBytes(if (count == bytes.size) bytes else bytes.copyOf(count))
    open fun truncate(uri: URI) = File(uri).also { it.parentFile?.mkdirs() }.writeBytes(ByteArray(0))
    open fun move(from: URI, to: URI) {
        if (!File(from).renameTo(File(to))) throw IOException("Cannot move $from to $to")
    }
}

/**
 * Downloads [source] in chunks of [chunkSize] bytes into [cache], resuming from what the cache
 * already holds, and moves the cache to [output] when the last byte is in.
 */
class ChunkedFileDownloader(
    private val connectionFactory: ConnectionFactory,
    private val storage: FileStorage,
    private val source: URI,
    private val cache: URI,
    private val output: URI,
    private val chunkSize: Int
) {
    private var listener: ChunkedDownloadListener? = null
    @Volatile private var cancelled = false

    fun setListener(listener: ChunkedDownloadListener) {
        this.listener = listener
    }

    fun isComplete() = storage.exists(output)

    fun cancel() {
        cancelled = true
    }

    @Throws(IOException::class)
    fun start() {
        var offset = storage.length(cache)
        var total = -1L
        // total stays -1 until a response gives it, so the loop runs at least once. With a chunk
        // size of 131072 and a 300000-byte file the ranges are 0-131071, 131072-262143 and
        // 262144-393215, the last returning 37856 bytes.
        while (total < 0 || offset < total) {
            if (cancelled) {
                listener?.onCancelled()
                return
            }
            val connection = connectionFactory.open(source, offset, offset + chunkSize - 1)
            try {
                val code = connection.responseCode
                // A 416 means the range starts at or past the end, as when the cache already holds
                // the whole file, so the loop ends and the cache is moved into place.
                if (code == 416) break
                if (code !in 200..299) {
                    listener?.onError(DownloadError(DownloadFailureReason.general, "HTTP $code for $source"))
                    return
                }
                val whole = code != HttpURLConnection.HTTP_PARTIAL
                if (whole) {
                    // The server ignored the range: the body is the whole file.
                    storage.truncate(cache)
                    offset = 0
                    total = connection.contentLengthLong
                } else {
                    // From "bytes 0-131071/300000" this takes 300000; a "*" total or no header
                    // gives -1.
                    total = connection.getHeaderField("Content-Range")?.substringAfter('/')?.toLongOrNull() ?: -1
                }
                connection.inputStream.use { input ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        storage.append(cache, buffer, count)
                        offset += count
                    }
                }
                // With the total unknown it becomes the bytes read so far, so the loop ends after
                // this chunk.
                if (whole || total < 0) total = offset
                listener?.onProgress(offset, total)
            } finally {
                connection.disconnect()
            }
        }
        // A 416 on the first request with no cache file would leave nothing to rename, so an empty
        // file is made.
        if (!storage.exists(cache)) storage.truncate(cache)
        storage.move(cache, output)
        listener?.onComplete()
    }
}
