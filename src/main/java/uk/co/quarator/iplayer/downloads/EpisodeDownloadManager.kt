/*
 * Bridges download manager callbacks to the app's episode-level download state. Each callback asks
 * the DownloadRepository2 to update or look up a DownloadModel, reports an analytics event, and
 * then notifies EpisodeDownloadObservers under the episode identifier. The same class also serves
 * the DownloadRepository API that screens use to list, add, remove, pause and resume downloads,
 * mostly by delegating to that repository. Progress notifications are rate limited by a throttler.
 * A mutable canResume flag is cleared by a storage pause and set again when any download starts.
 */
package uk.co.quarator.iplayer.downloads

import uk.co.quarator.downloadmanager.DownloadEntity
import uk.co.quarator.downloadmanager.DownloadManagerError
import uk.co.quarator.downloadmanager.DownloadManagerPauseReason
import uk.co.quarator.downloadmanager.DownloadProgress
import uk.co.quarator.downloadmanager.FileDownloadError
import uk.co.quarator.downloadmanager.listener.DownloadManagerListener

class EpisodeDownloadManager(private val episodeDownloadObservers: EpisodeDownloadObservers,
                             private val downloadAgent: DownloadRepository2,
                             private val telemetryGateway: DownloadAnalyticsTracker,
                             downloadPolicy: DownloadStatusQuery,
                             timeProvider: Clock,
                             private val sufficientStorageCheck: DownloadExistenceCheck) : DownloadRepository, DownloadManagerListener {

    /**
     * Evaluated once at construction, so later changes in the policy are not seen by isEnabled().
     */
    private val isPolicyEnabled = downloadPolicy.isCancelled() && downloadPolicy.isQueued()
    /**
     * Built from 500L and the injected clock, and consulted per entity in onDownloadProgress.
     */
    private val progressThrottle = DownloadThrottler(500L, timeProvider)
    /**
     * Starts true, becomes false on pause reason 1, and becomes true again on the next
     * onDownloadStarted.
     */
    private var canResume = true

    private fun describeError(error: FileDownloadError): String {
        return "FileDownloadError - FileURI: ${error.fileUri}, Exception: ${error.exception.message}"
    }

    /**
     * True for a downloading state whose percentage is above 0, or for any idle state. A null
     * model or null state gives false, and so does downloading at 0%.
     */
    private fun isProgressing(downloadModel: DownloadModel?): Boolean {
        var isProgressing = false
        val downloadState = downloadModel?.downloadState
        if ((downloadState is DownloadModel.DownloadState.DownloadDownloading && BBCDownloadProgressInfo.asPercentage(downloadState.progress) > 0)
                || downloadState is DownloadModel.DownloadState.DownloadIdle) {
            isProgressing = true
        }
        return isProgressing
    }

    override fun onDownloadProgress(downloadEntity: DownloadEntity, progress: DownloadProgress) {
        // The repository is updated on every progress tick and only the observer notification is
        // throttled, so listeners can lag behind the stored state.
        val downloadModel = downloadAgent.addDownload(downloadEntity, progress)
        if (progressThrottle.shouldAllow(downloadEntity)) {
            val assetItem = DownloadIdentifiers(downloadEntity)
            episodeDownloadObservers.notifyObservers(assetItem.identifier, downloadModel)
        }
    }

    override fun onDownloadError(downloadEntity: DownloadEntity, downloadManagerError: DownloadManagerError<*>) {
        val watchlist = downloadAgent.addDownloadRequest(downloadEntity, downloadManagerError)
        val assetItem = DownloadIdentifiers(downloadEntity)
        val action = downloadManagerError.type.name
        val obj = downloadManagerError.error
        // A FileDownloadError gets a message with its file URI and exception message; any other
        // error payload uses its toString.
        val msg = when (obj) {
            is FileDownloadError -> describeError(obj)
            else -> obj.toString()
        }
        telemetryGateway.trackSize(assetItem.vid, action, msg)
        episodeDownloadObservers.notifyObservers(assetItem.identifier, watchlist)
    }

    override fun onDownloadStarted(downloadEntity: DownloadEntity) {
        // Looks for a completed entry whose versionId equals the entity id; that entry's state
        // decides which of the two analytics calls below is made.
        val completedDownload = downloadAgent.completedDownloads.find { downloadEntity.id == it.versionId }
        val downloadModel = downloadAgent.findDownloadByItem(downloadEntity)
        canResume = true
        val assetItem = DownloadIdentifiers(downloadEntity)
        if (isProgressing(completedDownload)) {
            telemetryGateway.trackError(assetItem.vid)
        } else {
            telemetryGateway.trackRemoval(assetItem.vid)
        }
        episodeDownloadObservers.notifyObservers(assetItem.identifier, downloadModel)
    }

    override fun onDownloadDeleted(downloadEntity: DownloadEntity) {
        val watchlist = downloadAgent.findDownloadByRequest(downloadEntity)
        val assetItem = DownloadIdentifiers(downloadEntity)
        episodeDownloadObservers.notifyObservers(assetItem.identifier, watchlist)
    }

    override fun findDownload(episodeId: String): DownloadModel? {
        return downloadAgent.findDownloadByIdentifier(episodeId)
    }

    override fun onDownloadFinished(downloadEntity: DownloadEntity) {
        // Notifies under the removed model's episodeId rather than an identifier derived from the
        // entity.
        val downloadModel = downloadAgent.removeDownload(downloadEntity)
        telemetryGateway.trackFailure(downloadModel.versionId)
        episodeDownloadObservers.notifyObservers(downloadModel.episodeId, downloadModel)
    }

    override fun clearAll() {
        downloadAgent.clearAll()
    }

    override fun resumeAll() {
        downloadAgent.resumeAll()
    }

    override fun onDownloadRemoved(downloadEntity: DownloadEntity) {
        // A null result means the entity id is not among the active downloads; that boolean is
        // passed to the analytics call.
        val watchlist = downloadAgent.downloads.find { it.versionId == downloadEntity.id }
        val downloadModel = downloadAgent.getDownload(downloadEntity)
        val assetItem = DownloadIdentifiers(downloadEntity)
        telemetryGateway.trackNetworkChange(assetItem.vid, watchlist == null)
        episodeDownloadObservers.notifyObservers(assetItem.identifier, downloadModel)
    }

    override fun isEnabled(): Boolean {
        return isPolicyEnabled
    }

    override fun pauseAll() {
        // Pauses when there are no completed downloads, or when the first completed one's
        // versionId passes hasDownload; otherwise the call does nothing.
        val firstCompleted = downloadAgent.completedDownloads.firstOrNull()
        if (firstCompleted == null || sufficientStorageCheck.hasDownload(firstCompleted.versionId)) {
            downloadAgent.pauseAll()
        }
    }

    override fun removeEpisodeListener(observer: DownloadListener, episodeId: String) {
        episodeDownloadObservers.removeEpisodeObserver(observer, episodeId)
    }

    override fun onDownloadPaused(downloadEntity: DownloadEntity, downloadManagerPauseReason: DownloadManagerPauseReason) {
        val downloadModel = downloadAgent.updateDownload(downloadEntity, downloadManagerPauseReason)
        // A storage pause disables resume until a download starts again; other reasons leave the
        // flag as it was.
        if (downloadManagerPauseReason.reason == 1) {
            canResume = false
        }

        // Pause reason codes: 0 network, 1 storage, 2 specification failure
        val reason = when (downloadManagerPauseReason.reason) {
            0 -> "network"
            1 -> "storage"
            2 -> "specFailure"
            else -> "unknown"
        }
        telemetryGateway.trackStart(downloadModel.versionId, reason)
        // Notifies under the model's episodeId.
        episodeDownloadObservers.notifyObservers(downloadModel.episodeId, downloadModel)
    }

    override fun addListener(observer: DownloadListener) {
        episodeDownloadObservers.addGlobalObserver(observer)
    }

    override fun canResume(): Boolean {
        return canResume
    }

    override fun getActiveDownloads(): List<DownloadModel> {
        return downloadAgent.downloads
    }

    override fun getCompletedDownloads(): List<DownloadModel> {
        return downloadAgent.completedDownloads
    }

    override fun removeDownload(episodeId: String) {
        downloadAgent.removeDownloadById(episodeId)
    }

    override fun registerObserver(downloadRequestModel: DownloadRequestModel) {
        // The analytics call is made before the listener is registered with the repository.
        telemetryGateway.trackPause(downloadRequestModel.assetId)
        downloadAgent.addListener(downloadRequestModel)
    }

    override fun addDownload(downloadModel: DownloadModel) {
        // The sink reports a retry to analytics each time the repository fires an event for this
        // model.
        downloadAgent.updateStatus(downloadModel, object : DownloadEventSink {
            override fun onDownloadEvent(downloadEntity: DownloadEntity) {
                telemetryGateway.trackRetry(downloadModel.versionId)
            }
        })
    }

    override fun removeListener(observer: DownloadListener) {
        episodeDownloadObservers.removeGlobalObserver(observer)
    }

    override fun addEpisodeListener(observer: DownloadListener, episodeId: String) {
        episodeDownloadObservers.addEpisodeObserver(observer, episodeId)
    }
}
