/*
 * Holds one DASH asset's byte counts and download state together.
 */
package uk.co.quarator.nativedrmcore.assets

data class DashAssetMetadata(
    val totalBytes: Long,
    val bytesDownloaded: Long,
    val downloadState: DownloadState,
)
