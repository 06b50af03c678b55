/*
 * Builds one list of downloads from the repository, with completed ones first and active ones
 * after.
 */
package uk.co.quarator.iplayer.downloads

class DownloadListProvider(private val downloadManager: DownloadRepository) : DownloadListSource {
    override fun getDownloads(): List<DownloadModel> {
        val downloadedProgrammes = mutableListOf<DownloadModel>()
        // Runs on every request, before either list is read.
        downloadManager.clearAll()
        downloadedProgrammes.addAll(downloadManager.getCompletedDownloads())
        downloadedProgrammes.addAll(downloadManager.getActiveDownloads())
        return downloadedProgrammes
    }
}
