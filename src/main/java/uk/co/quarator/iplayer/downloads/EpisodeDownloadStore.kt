/*
 * Keeps an in-memory cache of DownloadModels keyed by version id, plus a map from episode id to
 * version id, so episode lookups go through the second map into the first. The constructor seeds
 * both maps from the manager's completed, cancelled and failed downloads. After that, every mark
 * or update call rebuilds the model through the DownloadItemFactory with the new state and
 * overwrites the cached entry. Entries are deleted only in markRemoved.
 */
package uk.co.quarator.iplayer.downloads

import uk.co.quarator.downloadmanager.DownloadEntity
import uk.co.quarator.downloadmanager.DownloadManager
import uk.co.quarator.downloadmanager.DownloadManagerError
import uk.co.quarator.downloadmanager.DownloadProgress
import uk.co.quarator.downloadmanager.errors.DownloadFailureReason

class EpisodeDownloadStore(downloadManager: DownloadManager,
                           private val mTransformer: DownloadItemFactory,
                           private val nativeDownloadInfoProvider: DownloadSource) : DownloadQueries {

    private val downloadsById = mutableMapOf<String, DownloadModel>()
    private val vpidsByEpisodeId = mutableMapOf<String, String>()

    /**
     * Lists load in the order completed, cancelled, failed, so an id present in more than one list
     * ends up with the later state. Failed entries start with an empty message.
     */
    init {
        downloadManager.completedDownloads.forEach { downloadEntity ->
            val playbackMetadata = downloadEntity.createPlaybackMetadata(nativeDownloadInfoProvider)
            transformAndStore(downloadEntity, DownloadModel.DownloadState.DownloadCompleted(playbackMetadata)).let { store(it, downloadEntity.id) }
        }
        downloadManager.cancelledDownloads.forEach { downloadEntity ->
            transformAndStore(downloadEntity, DownloadModel.DownloadState.DownloadCancelled).let { store(it, downloadEntity.id) }
        }
        downloadManager.failedDownloads.forEach { downloadEntity ->
            transformAndStore(downloadEntity, DownloadModel.DownloadState.DownloadFailed("")).let { store(it, downloadEntity.id) }
        }
    }

    /**
     * When an episode is stored under a new version id, the episode map points at the new id while
     * the old version's model stays in downloadsById.
     */
    private fun store(downloadModel: DownloadModel, versionId: String) {
        downloadsById[versionId] = downloadModel
        vpidsByEpisodeId[downloadModel.episodeId] = versionId
    }

    private fun toProgressInfo(progress: DownloadProgress) =
        BBCDownloadProgressInfo(progress.bytesDownloaded, progress.totalBytes, 0)

    private fun transformAndStore(entity: DownloadEntity, downloadState: DownloadModel.DownloadState) =
        mTransformer.create(entity, downloadState).also { store(it, entity.id) }

    override fun updateProgress(entity: DownloadEntity, progress: DownloadProgress): DownloadModel =
        transformAndStore(entity, DownloadModel.DownloadState.DownloadDownloading(toProgressInfo(progress)))

    /**
     * Only the network failure reason gets the message "Network"; every other reason stores an
     * empty message.
     */
    override fun markFailed(entity: DownloadEntity, error: DownloadManagerError<*>) =
        if (error.failureReason != DownloadFailureReason.network) transformAndStore(entity, DownloadModel.DownloadState.DownloadFailed("")) else transformAndStore(entity, DownloadModel.DownloadState.DownloadFailed("Network"))

    override fun markStarted(entity: DownloadEntity) =
        transformAndStore(entity, DownloadModel.DownloadState.DownloadDownloading(BBCDownloadProgressInfo(0, 0, 0)))

    /**
     * A cached Downloading state is kept along with its progress. Any other cached state, or no
     * cached model at all, is stored as Cancelled; for example, a model cached as Idle comes back
     * as Cancelled.
     */
    override fun getCurrentState(entity: DownloadEntity) =
        downloadsById[entity.id]?.let {
            if (it.downloadState !is DownloadModel.DownloadState.DownloadDownloading) {
                transformAndStore(entity, DownloadModel.DownloadState.DownloadCancelled)
            } else {
                transformAndStore(entity, it.downloadState)
            }
        } ?: transformAndStore(entity, DownloadModel.DownloadState.DownloadCancelled)

    override fun getByEpisodeId(episodeId: String): DownloadModel =
        vpidsByEpisodeId[episodeId]?.let(downloadsById::get)
            ?: throw IllegalArgumentException("Episode not found with ID $episodeId")

    override fun markDownloaded(entity: DownloadEntity) =
        transformAndStore(entity, DownloadModel.DownloadState.DownloadCompleted(entity.createPlaybackMetadata(nativeDownloadInfoProvider)))

    override fun markPaused(entity: DownloadEntity) =
        transformAndStore(entity, DownloadModel.DownloadState.DownloadIdle)

    override fun getCompleted() =
        downloadsById.values.filter { it.downloadState is DownloadModel.DownloadState.DownloadCompleted }

    /**
     * The Deleted model is stored and then removed at once, together with its episode mapping. The
     * caller therefore gets a Deleted model that the cache no longer holds.
     */
    override fun markRemoved(entity: DownloadEntity) =
        transformAndStore(entity, DownloadModel.DownloadState.DownloadDeleted)
            .also { downloadsById.remove(entity.id)?.let { vpidsByEpisodeId.remove(it.episodeId) } }

    /**
     * Completed and Deleted models are excluded.
     */
    override fun getIncomplete(): List<DownloadModel> =
        downloadsById.values.filter {
            it.downloadState is DownloadModel.DownloadState.DownloadCancelled ||
                it.downloadState is DownloadModel.DownloadState.DownloadDownloading ||
                it.downloadState is DownloadModel.DownloadState.DownloadIdle ||
                it.downloadState is DownloadModel.DownloadState.DownloadFailed
        }

    override fun hasEpisode(episodeId: String): Boolean =
        vpidsByEpisodeId.contains(episodeId)

    override fun getVpid(episodeId: String): String =
        vpidsByEpisodeId[episodeId] ?: throw IllegalArgumentException("Vpid not found for episode ID $episodeId")
}
