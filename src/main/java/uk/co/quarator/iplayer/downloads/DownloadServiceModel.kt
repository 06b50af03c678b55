/*
 * Groups the download repository, download preferences and notification intent provider into one
 * value that is passed around together.
 */
package uk.co.quarator.iplayer.downloads

import uk.co.quarator.iplayer.downloads.details.IntentProvider

data class DownloadServiceModel(
    val episodeDownloadManager: DownloadRepository,
    val downloadsSettings: DownloadPreferences,
    val notificationIntentProvider: IntentProvider,
)
