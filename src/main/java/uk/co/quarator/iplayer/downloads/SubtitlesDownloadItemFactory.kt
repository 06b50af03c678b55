/*
 * Creates subtitle download items for the download manager; each item gets its own FileDownloader
 * running on the shared background executor, plus the shared files directory and URL resolver.
 */
package uk.co.quarator.iplayer.downloads

import java.io.File
import java.net.URI
import java.util.concurrent.Executor
import uk.co.quarator.downloadmanager.DownloadItem
import uk.co.quarator.downloadmanager.DownloadItemProvider

class SubtitlesDownloadItemFactory(
  private val maxDownloads: Int,
  private val backgroundExecutor: Executor,
  private val filesDir: File,
  private val uriProvider: UrlResolver
) : DownloadItemProvider {

  /**
   * maxDownloads serves as both this provider's id and every created item's index.
   */
  override fun getProviderId() = maxDownloads

  override fun createDownloadItem(id: String, uri: URI?): DownloadItem {
    // A fresh downloader per call, so items share only the executor.
    val fileDownloader = FileDownloader(backgroundExecutor)
    return SubtitlesDownloadItem(
      index = maxDownloads,
      vpid = id,
      downloader = fileDownloader,
      uriProvider = uriProvider,
      filesDir = filesDir
    )
  }
}
