/*
 * Builds a playback session for downloaded content. It looks up the episode's
 * WidevineDownloadModel, creates a player cache over that model's downloads directory, and turns
 * the manifest path and stored licence blob into a play request that reports to the given stats
 * listener.
 */
package app.drm.download

import android.content.Context
import app.download.DownloadDirectory
import app.download.UserAgent
import uk.co.quarator.nativedrmtoolkit.cache.createPlayerCache
import uk.co.quarator.smpan.UriUtils
import uk.co.quarator.smpan.playrequest.PlaybackSessionBuilder
import uk.co.quarator.smpan.stats.av.AvStatsListener

class WidevineDrmPlayerFactory(
    private val context: Context,
    private val productName: String,
    private val productVersion: String,
    private val widevineDownloadModelProvider: WidevineDownloadModelProvider,
) : PlayerFactory {
    override fun createPlayer(
        episodeId: String,
        versionId: String,
        avStatisticsProvider: AvStatsListener,
    ): PlaybackSessionBuilder {
        val downloadModel: WidevineDownloadModel = widevineDownloadModelProvider.getModel(episodeId)

        val playerCache = createPlayerCache(
            context,
            UserAgent(productName, productVersion),
            DownloadDirectory(downloadModel.downloadsDirectory)
        )

        // customData is handed to the cache as the subtitle file path; when it is null this step
        // is skipped and no subtitle path is set here.
        downloadModel.customData?.let { playerCache.setSubtitleFilePath(it) }

        return playerCache.createPlayRequest(
            UriUtils.uriIdentity(downloadModel.manifestPath),
            downloadModel.licenceBlob,
            avStatisticsProvider
        )
    }
}
