package uk.co.quarator.iplayer.common.downloads

import uk.co.quarator.iplayer.downloads.DownloadModel

/**
 * Each matcher is a plain type check, so a subclass of a state also matches. Several can be true
 * only if those state types are related.
 */
fun DownloadModel.matchesCompleted() = downloadState is DownloadModel.DownloadState.DownloadCompleted
fun DownloadModel.matchesDownloading() = downloadState is DownloadModel.DownloadState.DownloadDownloading
fun DownloadModel.matchesFailed() = downloadState is DownloadModel.DownloadState.DownloadFailed
fun DownloadModel.matchesPaused() = downloadState is DownloadModel.DownloadState.DownloadPaused
fun DownloadModel.matchesIdle() = downloadState is DownloadModel.DownloadState.DownloadIdle
fun DownloadModel.matchesCancelled() = downloadState is DownloadModel.DownloadState.DownloadCancelled
fun DownloadModel.matchesDeleted() = downloadState is DownloadModel.DownloadState.DownloadDeleted
