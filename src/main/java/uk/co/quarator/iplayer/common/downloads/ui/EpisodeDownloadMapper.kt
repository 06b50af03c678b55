/*
 * Maps either a Programme or a stored DownloadModel onto the same DownloadEpisode model, so both
 * sources fill one view model. For a Programme, everything except the id and title comes from its
 * preferred version, and isDownloading is always false. For a DownloadModel, isDownloading
 * reflects its current state.
 */
package uk.co.quarator.iplayer.common.downloads.ui

import uk.co.quarator.iplayer.common.model.Programme
import uk.co.quarator.iplayer.downloads.DownloadModel

object EpisodeDownloadMapper {
    @JvmStatic
    fun fromEpisode(episode: Programme) =
            DownloadEpisode(
                    episodeId = episode.id,
                    expires = episode.preferredVersion.publishedDate,
                    isDownloading = false,
                    title =  episode.title,
                    channel = episode.preferredVersion.label,
                    hasLanguageAudioSubtitles =   episode.preferredVersion.isAvailable,
                    duration = episode.preferredVersion.duration
            )

    @JvmStatic
    fun fromDownloadModel(downloadModel: DownloadModel) =
            DownloadEpisode(
                    episodeId = downloadModel.episodeId,
                    expires = downloadModel.expiry,
                    isDownloading =  hasDownloadingState(downloadModel),
                    title = downloadModel.title,
                    channel = downloadModel.availability,
                    hasLanguageAudioSubtitles = downloadModel.canBeDownloaded,
                    duration =  downloadModel.duration
            )

    private fun hasDownloadingState(downloadModel: DownloadModel): Boolean {
        // An is-check, so every other DownloadState subtype gives false.
        return downloadModel.downloadState is DownloadModel.DownloadState.DownloadDownloading
    }
}
