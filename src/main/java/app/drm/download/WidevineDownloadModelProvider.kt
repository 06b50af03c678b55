package app.drm.download

/**
 * Gives the stored download (files and licence) of an episode for offline playback.
 */
interface WidevineDownloadModelProvider {
    fun getModel(episodeId: String): WidevineDownloadModel
}
