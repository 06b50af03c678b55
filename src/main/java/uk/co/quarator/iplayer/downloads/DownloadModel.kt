/*
 * Holds the display and playback data for one downloadable episode, together with a sealed
 * DownloadState that says where its download stands; completed downloads carry playback metadata
 * and in-progress ones their progress.
 */
package uk.co.quarator.iplayer.downloads

import java.util.Calendar

data class DownloadModel(
    val episodeId: String,
    val versionId: String,
    val brandId: String,
    val mediumImagePath: String,
    val largeImagePath: String,
    val title: String,
    val subtitle: String,
    val mediumDescription: String,
    val isSigned: Boolean,
    val durationText: String,
    val duration: Int,
    val masterbrand: String,
    val hasGuidance: String,
    val guidanceLabel: String,
    val topLevelContainerId: String,
    val seriesId: String,
    val firstBroadcastString: String,
    val playbackThresholds: PlaybackThresholds,
    val expiry: Calendar?,
    val imageBaseUrl: String,
    val rrcMessage: String,
    val hasRRC: Boolean,
    val availability: String,
    val canBeDownloaded: Boolean,
    val mediaBitRate: String,
    val downloadState: DownloadState,
    val ageBrackets: List<String>
) {
    /**
     * A when over these states can be exhaustive; the object states carry no data, while
     * completed, failed and downloading states each hold their payload.
     */
    sealed class DownloadState {
        data class DownloadCompleted(val downloadPlaybackMetadata: DownloadPlaybackMetadata) : DownloadState()
        object DownloadCancelled : DownloadState()
        data class DownloadFailed(val reason: String) : DownloadState()
        object DownloadPaused : DownloadState()
        data class DownloadDownloading(val progress: BBCDownloadProgressInfo) : DownloadState()
        object DownloadIdle : DownloadState()
        object DownloadDeleted : DownloadState()
    }
}
