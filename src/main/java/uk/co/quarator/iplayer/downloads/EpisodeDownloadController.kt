/*
 * Implements the download repository on top of DownloadManager and the DownloadQueries cache.
 * Download-manager callbacks are forwarded straight to the cache, which rebuilds and returns the
 * episode's model, and lookups read that cache. New and retried downloads are built into
 * DownloadRequests by DownloadRequestFactory, with image and subtitle metadata, and enqueued on
 * the manager. Removals go to the manager under the cached version id and do not touch the cache
 * directly.
 */
package uk.co.quarator.iplayer.downloads

import java.net.URI
import uk.co.quarator.downloadmanager.DashDownloadItem
import uk.co.quarator.downloadmanager.DownloadEntity
import uk.co.quarator.downloadmanager.DownloadManager
import uk.co.quarator.downloadmanager.DownloadManagerError
import uk.co.quarator.downloadmanager.DownloadManagerPauseReason
import uk.co.quarator.downloadmanager.DownloadProgress
import uk.co.quarator.downloadmanager.DownloadRequest
import uk.co.quarator.downloadmanager.MetadataItem
import uk.co.quarator.nativedrmtoolkit.download.DownloadRequestFactory

class EpisodeDownloadController(private val downloadManager: DownloadManager,
                                private val episodeDownloadCache: DownloadQueries,
                                private val expiryChecker: DownloadFilter) : DownloadRepository2 {

    /**
     * Rebuilds a request for an existing entity from its own download items, reusing the entity id
     * and customData. An absent item still gets a MetadataItem entry, with a null URI. Subtitles
     * use subtitlePriority instead of priority.
     */
    private fun buildDownloadRequest(entity: DownloadEntity): DownloadRequest {
        val priority = 3
        val subtitlePriority = 8
        val drmType = 6
        val mediaType = 7


        val largeImageURL = entity.downloadItems["largeImageURL"] as DashDownloadItem?
        val mediumImageURL = entity.downloadItems["mediumImageURL"] as DashDownloadItem?
        val smallImageURL = entity.downloadItems["smallImageURL"] as DashDownloadItem?
        val tinyImageURL = entity.downloadItems["tinyImageURL"] as DashDownloadItem?
        val subtitlesUrl = entity.downloadItems["subtitlesURL"] as DashDownloadItem?

        val metadataUris = hashMapOf<String, MetadataItem>()

        metadataUris["largeImageURL"] = MetadataItem(priority, largeImageURL?.uri)
        metadataUris["mediumImageURL"] = MetadataItem(priority, mediumImageURL?.uri)
        metadataUris["smallImageURL"] = MetadataItem(priority, smallImageURL?.uri)
        metadataUris["tinyImageURL"] = MetadataItem(priority, tinyImageURL?.uri)
        metadataUris["subtitlesURL"] = MetadataItem(subtitlePriority, subtitlesUrl?.uri)

        return DownloadRequestFactory(drmType, mediaType).createDownloadRequest(entity.id, metadataUris, entity.customData)
    }

    /**
     * Asks for removal only when the episode is cached and the filter accepts its model; unknown
     * episodes are ignored.
     */
    private fun removeIfExpired(episodeId: String) {
        val orNull = findDownloadByIdentifier(episodeId)
        orNull?.takeIf { expiryChecker.accepts(it) }
            ?.let { removeDownloadById(episodeId) }
    }

    /**
     * Each of these overrides forwards to a single cache call. addDownload records progress,
     * addDownloadRequest records a failure, and findDownloadByItem marks a start.
     * findDownloadByRequest re-reads the current state, removeDownload marks completion,
     * getDownload marks removal, and updateDownload marks a pause while ignoring the reason.
     */
    override fun addDownload(downloadEntity: DownloadEntity, progress: DownloadProgress) = episodeDownloadCache.updateProgress(downloadEntity, progress)
    override fun addDownloadRequest(downloadEntity: DownloadEntity, downloadManagerError: DownloadManagerError<*>) = episodeDownloadCache.markFailed(downloadEntity, downloadManagerError)
    override fun findDownloadByItem(downloadEntity: DownloadEntity) = episodeDownloadCache.markStarted(downloadEntity)
    override fun findDownloadByRequest(downloadEntity: DownloadEntity) = episodeDownloadCache.getCurrentState(downloadEntity)
    override fun removeDownload(downloadEntity: DownloadEntity) = episodeDownloadCache.markDownloaded(downloadEntity)
    override fun getDownload(downloadEntity: DownloadEntity) = episodeDownloadCache.markRemoved(downloadEntity)
    /**
     * pauseAll and resumeAll both only ask the manager to process its queue.
     */
    override fun pauseAll() = downloadManager.processQueue()
    override fun resumeAll() = downloadManager.processQueue()
    override fun updateDownload(downloadEntity: DownloadEntity, downloadManagerPauseReason: DownloadManagerPauseReason) = episodeDownloadCache.markPaused(downloadEntity)
    /**
     * hasEpisode is checked first because getByEpisodeId throws for unknown episodes; here an
     * unknown episode gives null instead.
     */
    override fun findDownloadByIdentifier(episodeId: String): DownloadModel? = if (episodeDownloadCache.hasEpisode(episodeId)) episodeDownloadCache.getByEpisodeId(episodeId) else null
    /**
     * getDownloads returns completed models. getCompletedDownloads returns cancelled, downloading,
     * idle and failed ones, as defined by the cache's getCompleted and getIncomplete.
     */
    override fun getDownloads(): List<DownloadModel> = episodeDownloadCache.getCompleted()
    override fun getCompletedDownloads(): List<DownloadModel> = episodeDownloadCache.getIncomplete()

    /**
     * An unknown episode is a no-op, and the cache entry is left as it is.
     */
    override fun removeDownloadById(episodeId: String) {
        if (episodeDownloadCache.hasEpisode(episodeId)) downloadManager.removeDownload(episodeDownloadCache.getVpid(episodeId))
    }

    /**
     * Gathers completed, cancelled and failed entities, then walks them from the last failed one
     * back to the first completed one. Each entity whose identifier is cached and accepted by the
     * filter is removed; entities without an identifier are skipped.
     */
    override fun clearAll() {
        val entities = mutableListOf<DownloadEntity>()
        entities.addAll(downloadManager.completedDownloads)
        entities.addAll(downloadManager.cancelledDownloads)
        entities.addAll(downloadManager.failedDownloads)
        for (entityInfo in entities.reversed()) {
            entityInfo.customData["identifier"]?.let(::removeIfExpired)
        }
    }

    override fun addListener(downloadRequestModel: DownloadRequestModel) {
        val priority = 3
        val subtitlePriority = 8
        val drmType = 6
        val mediaType = 7

        // Image sizes shift down one step: extraLargeImageUrl is stored as largeImageURL,
        // largeImageUrl as mediumImageURL, and so on. URI.create throws for a null or malformed
        // string before anything is enqueued.
        val largeImageURL = URI.create(downloadRequestModel.extraLargeImageUrl)
        val mediumImageURL = URI.create(downloadRequestModel.largeImageUrl)
        val smallImageURL = URI.create(downloadRequestModel.mediumImageUrl)
        val tinyImageURL = URI.create(downloadRequestModel.smallImageUrl)

        val metadataUris = hashMapOf<String, MetadataItem>()
        metadataUris["largeImageURL"] = MetadataItem(priority, largeImageURL)
        metadataUris["mediumImageURL"] = MetadataItem(priority, mediumImageURL)
        metadataUris["smallImageURL"] = MetadataItem(priority, smallImageURL)
        metadataUris["tinyImageURL"] = MetadataItem(priority, tinyImageURL)
        metadataUris["subtitlesURL"] = MetadataItem(subtitlePriority, null)

        val customParams = buildDownloadParams(downloadRequestModel)
        val downloadRequest = DownloadRequestFactory(drmType, mediaType).createDownloadRequest(downloadRequestModel.assetId, metadataUris, customParams)
        downloadManager.enqueue(downloadRequest)
    }

    override fun updateStatus(downloadModel: DownloadModel, retryListener: DownloadEventSink) {
        // Only a failed download whose id equals the model's versionId is retried: it is rebuilt,
        // enqueued and reported to the sink. With no match nothing happens.
        downloadManager.failedDownloads.find { it.id == downloadModel.versionId }?.let {
            val request = buildDownloadRequest(it)
            downloadManager.enqueue(request)
            retryListener.onDownloadEvent(it)
        }
    }
}
