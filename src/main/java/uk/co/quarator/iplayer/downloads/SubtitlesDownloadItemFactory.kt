package uk.co.quarator.iplayer.downloads

import java.io.File
import java.net.URI
import java.util.concurrent.Executor
import uk.co.quarator.downloadmanager.DashDownloadItem
import uk.co.quarator.iplayer.downloads.DownloadItemFactory

class SubtitlesDownloadItemFactory(
  override val maxDownloads: Int,
  private val backgroundExecutor: Executor,
  private val filesDir: File,
  private val uriProvider: UrlResolver
) : DownloadItemFactory {

  override fun createDownloadItem(id: String, uri: URI?): DashDownloadItem {
    // Each item gets a fresh FileDownloader, all sharing one background executor; maxDownloads
    // becomes the item's parallel download count.
    val fileDownloader = FileDownloader(backgroundExecutor)
    return SubtitlesDownloadItem(
      parallelDownloads = maxDownloads,
      id = id,
      fileDownloader = fileDownloader,
      uriRetrieverCommon = uriProvider,
      filesDir = filesDir
    )
  }
}
