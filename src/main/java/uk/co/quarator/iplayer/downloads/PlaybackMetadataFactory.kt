/*
 * Builds playback metadata for a download entity from a DownloadSource, returning
 * NoPlaybackMetadata when the source yields no payload.
 */
package uk.co.quarator.iplayer.downloads

import uk.co.quarator.downloadmanager.DownloadEntity

fun DownloadEntity.createPlaybackMetadata(nativeDownloadInfoProvider: DownloadSource): DownloadPlaybackMetadata {
    val drmKeySet = nativeDownloadInfoProvider.getPayload(this)
    // Only a non-null payload yields local metadata; that payload becomes the license blob, and
    // uriPath is null whenever the source URI is.
    return if (drmKeySet == null) {
        DownloadPlaybackMetadata.NoPlaybackMetadata
    } else {
        DownloadPlaybackMetadata.LocalPlaybackMetadata(
            mediaFilePath = nativeDownloadInfoProvider.getDestinationUri(this).toString(),
            uriPath = nativeDownloadInfoProvider.getSourceUri(this)?.path,
            downloadsDirectory = nativeDownloadInfoProvider.getUserAgent(),
            licenseBlob = drmKeySet
        )
    }
}
