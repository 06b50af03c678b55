/*
 * Acts as a download item whose download deletes cached files instead of fetching anything.
 * download() runs clearCache() on the calling thread and then reports completion to the registered
 * listener. The item never reports itself as downloaded, reports zero bytes, and its pause and
 * cancel do nothing.
 */
package uk.co.quarator.iplayer.downloads

import android.content.Context
import uk.co.quarator.downloadmanager.DownloadItem
import java.io.File
import java.io.FileFilter
import java.net.URI

internal class ClearableDownloadItem(private val directoryPath: String,
                                     private val context: Context) : DownloadItem {
    private var listener: DownloadItem.Listener? = null

    override fun download() {
        clearCache()
        // If setListener was never called, completion is not reported to anyone.
        listener?.onComplete(this)
    }

    override fun isDownloaded() = false

    override fun getTotalBytes() = getDownloadedBytes()

    fun clearCache() {
        // listFiles returns null when the path is missing or is not a directory, so the ?. below
        // then deletes nothing there.
        val listOfFilesToDelete = File(directoryPath).listFiles(FileFilter { acceptFile(it) })
        listOfFilesToDelete?.forEach {
            // Only top-level entries whose names contain none of the three markers are removed;
            // for example, a folder named "dash" survives.
            if (!(it.name.contains("dash")
                            || it.name.contains("subtitles")
                            || it.name.contains("licenses"))) {
                it.deleteRecursively()
            }
        }
        File(context.filesDir.path + "/hss").deleteRecursively()
        File(context.filesDir.path + "/drm").deleteRecursively()
    }

    private fun acceptFile(file: File): Boolean {
        return true
    }

    fun isResumable(): Boolean = false

    override fun cancel() {}

    override fun pause() {}

    override fun getProviderId(): Int = 4

    override fun setListener(listener: DownloadItem.Listener) {
        this.listener = listener
    }

    override fun getUri(): URI = URI("")

    fun getDownloadedBytes(): Long = 0L
}
