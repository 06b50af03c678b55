/*
 * Tracks one selected download and passes its state changes to observers that the caller supplies.
 * A caller first calls configureFor with a version id and an availability flag and assigns the
 * callbacks it wants on the returned DownloadObservers. It then calls startObserving, which
 * applies the current list once and registers a listener that loads and applies a new list after
 * each download error. applyDownloads compares the new list with the one kept from the previous
 * pass, so it can tell a download that vanished from one that was never there. stopObserving
 * unregisters the listener.
 */
package uk.co.quarator.iplayer.downloads.details

import uk.co.quarator.iplayer.downloads.DownloadEventListener
import uk.co.quarator.iplayer.downloads.DownloadListSource
import uk.co.quarator.iplayer.downloads.DownloadListener
import uk.co.quarator.iplayer.downloads.DownloadModel
import uk.co.quarator.iplayer.downloads.Observer

class DownloadListPresenter(private val loadDownloadsUseCase: DownloadListSource, private val downloadManagerObservable: DownloadEventListener) {
    /**
     * Every configureFor call returns this same holder. Its slots start as no-op observers, so
     * callbacks that were never assigned are dropped.
     */
    private val observers = DownloadObservers()
    private var selectedId = ""
    /**
     * Holds the list from the last applyDownloads pass. It is null until the first pass, so the
     * first pass can never report a removal.
     */
    private var previousDownloads: List<DownloadModel>? = null
    private var available = false

    private val downloadListener: DownloadListener =
        object : DownloadListener {
            // Reloads the whole list instead of using the model passed in, so the selected
            // download is checked again whichever download failed.
            override fun onDownloadError(downloadModel: DownloadModel, episodeId: String) = loadDownloadsUseCase.getDownloads().let { applyDownloads(it) }
        }

    /**
     * Returns the first download whose version id matches, or null when the list is null or has no
     * match.
     */
    private fun findDownloadById(downloads: List<DownloadModel>?, id: String?) =
            downloads?.find { download -> download.versionId == id }

    private class DefaultDownloadObserver : Observer<DownloadModel> {
        override fun onChanged(subject: DownloadModel) {}
    }

    private class DefaultReadyObserver : Observer<Boolean> {
        override fun onChanged(subject: Boolean) {}
    }

    private fun applyDownloads(downloads: List<DownloadModel>?) {
        val currentDownload = findDownloadById(downloads, selectedId)
        val previousDownload = findDownloadById(previousDownloads, selectedId)

        // Example: if selected id v1 was in the last list but not in this one, removeObserver gets
        // the old model; if v1 is in neither list, readyObserver gets the availability flag
        // instead.
        when {
            isRemoved(currentDownload, previousDownload) ->
                previousDownload?.let { observers.removeObserver.onChanged((previousDownload)) }
            currentDownload != null -> {
                if (currentDownload.versionId == selectedId) {
                    when (currentDownload.downloadState) {
                        is DownloadModel.DownloadState.DownloadDownloading ->
                            observers.downloadingObserver.onChanged(currentDownload)
                        DownloadModel.DownloadState.DownloadIdle ->
                            observers.pauseObserver.onChanged(currentDownload)
                        is DownloadModel.DownloadState.DownloadCompleted ->
                            observers.completeObserver.onChanged(currentDownload)

                        is DownloadModel.DownloadState.DownloadFailed ->
                            observers.failedObserver.onChanged(currentDownload)
                        DownloadModel.DownloadState.DownloadCancelled ->
                            observers.queueObserver.onChanged(currentDownload)
                        DownloadModel.DownloadState.DownloadPaused ->
                            observers.readyObserver.onChanged(available)
                        DownloadModel.DownloadState.DownloadDeleted ->
                            observers.removeObserver.onChanged(currentDownload)
                    }
                }
            }
            else -> observers.readyObserver.onChanged(available)
        }
        // Stored after dispatch so that the next pass can detect a removal against this list.
        previousDownloads = downloads
    }

    private fun isRemoved(currentDownload: DownloadModel?, previousDownload: DownloadModel?) =
            currentDownload == null && previousDownload != null

    class DownloadObservers {
        private val defaultObserver = DefaultDownloadObserver()
        var readyObserver: Observer<Boolean> = DefaultReadyObserver()
        var downloadingObserver: Observer<DownloadModel> = defaultObserver
        var pauseObserver: Observer<DownloadModel> = defaultObserver
        var queueObserver: Observer<DownloadModel> = defaultObserver
        var removeObserver: Observer<DownloadModel> = defaultObserver
        var failedObserver: Observer<DownloadModel> = defaultObserver
        var preparingObserver: Observer<DownloadModel> = defaultObserver
        var completeObserver: Observer<DownloadModel> = defaultObserver
    }

    /**
     * Call this before startObserving, because the first applyDownloads uses the id and flag set
     * here.
     */
    fun configureFor(versionId: String, available: Boolean) : DownloadObservers {
        selectedId = versionId
        this.available = available
        return observers
    }

    fun stopObserving() = downloadManagerObservable.removeListener(downloadListener)
    fun startObserving() = loadDownloadsUseCase.getDownloads().run {
        applyDownloads(this)
        downloadManagerObservable.addListener(downloadListener)
    }
}
