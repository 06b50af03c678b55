/*
 * Describes a download's playback data: either nothing at all, or local paths plus license bytes.
 */
package uk.co.quarator.iplayer.downloads

sealed class DownloadPlaybackMetadata {
    object NoPlaybackMetadata: DownloadPlaybackMetadata()
    class LocalPlaybackMetadata(
        val uriPath: String?,
        val mediaFilePath: String,
        val downloadsDirectory: String,
        val licenseBlob: ByteArray
    ) : DownloadPlaybackMetadata()
}
