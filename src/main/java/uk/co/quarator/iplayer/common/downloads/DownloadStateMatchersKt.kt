@file:JvmName("DownloadStateMatchersKt")

package uk.co.quarator.iplayer.common.downloads

import uk.co.quarator.iplayer.downloads.DownloadModel

/**
 * Each matcher is a plain type check, so a subclass of a state also matches. Several can be true
 * only if those state types are related. Java callers use the state names the repository gives
 * them: a paused download is idle, a queued one cancelled, a removed one deleted.
 */
@JvmName("isDownloaded") fun DownloadModel.matchesCompleted() = downloadState is DownloadModel.DownloadState.DownloadCompleted
@JvmName("isDownloading") fun DownloadModel.matchesDownloading() = downloadState is DownloadModel.DownloadState.DownloadDownloading
@JvmName("isFailed") fun DownloadModel.matchesFailed() = downloadState is DownloadModel.DownloadState.DownloadFailed
@JvmName("isCancelled") fun DownloadModel.matchesPaused() = downloadState is DownloadModel.DownloadState.DownloadPaused
@JvmName("isPaused") fun DownloadModel.matchesIdle() = downloadState is DownloadModel.DownloadState.DownloadIdle
@JvmName("isQueued") fun DownloadModel.matchesCancelled() = downloadState is DownloadModel.DownloadState.DownloadCancelled
@JvmName("isDeleted") fun DownloadModel.matchesDeleted() = downloadState is DownloadModel.DownloadState.DownloadDeleted
@JvmName("isRemoved") fun DownloadModel.matchesRemoved() = matchesDeleted()
@JvmName("isNotDownloaded") fun DownloadModel.matchesNotDownloaded() = matchesDeleted()
