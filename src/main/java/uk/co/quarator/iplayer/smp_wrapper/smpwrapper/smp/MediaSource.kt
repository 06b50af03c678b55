/*
 * A sealed hierarchy whose only variant, OfflineMediaSource, carries a nullable media id, two
 * paths and license bytes.
 */
package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp

sealed class MediaSource {

    class OfflineMediaSource constructor(
        val mediaId: String?,
        val mediaFilePath: String,
        val downloadsDirectory: String,
        val licenseBlob: ByteArray): MediaSource()
}
