/*
 * Holds the stored paths, optional custom data and licence bytes used for offline playback.
 */
package app.drm.download

class WidevineDownloadModel(
    val downloadsDirectory: String,
    val manifestPath: String,
    val customData: String?,
    val licenceBlob: ByteArray
)
