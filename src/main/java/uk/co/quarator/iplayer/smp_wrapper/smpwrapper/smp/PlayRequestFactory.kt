/*
 * Builds a PlaybackSession2 for a video item by picking a builder factory from its content media
 * type. It wraps the shared TrackingListener in an AvStatsReporter and then applies the episode
 * pid and start position. VOD items go through the media-selector factory with only the version
 * id. DOWNLOAD items go through the download factory, which also takes the episode pid. Both paths
 * report stats to the same receiver.
 */
package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp

import app.drm.download.PlayerFactory as DownloadsPlayRequestBuilderFactory
import app.playback.mediaselector.PlayerFactory as VodPlayRequestBuilderFactory
import app.player.events.PlaybackMedia
import app.player.events.TrackingListener
import app.stats.avstats.AvStatsReporter
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.ContentMediaType
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.Position
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.VideoItem
import uk.co.quarator.smpan.media.model.EpisodePid
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playrequest.PlaybackSession2

open class PlayRequestFactory(
    private val avStatsReceiver: TrackingListener,
    private val vodPlayRequestBuilderFactory: VodPlayRequestBuilderFactory,
    private val downloadsPlayRequestBuilderFactory: DownloadsPlayRequestBuilderFactory
) {
    fun createPlayRequest(
        videoItem: VideoItem,
        position: Position
    ): PlaybackSession2 = when(videoItem.contentMediaType) {
        ContentMediaType.VOD -> {
            vodPlayRequestBuilderFactory.createPlayer(
                videoItem.versionId,
                AvStatsReporter(
                    avStatsReceiver,
                    PlaybackMedia.OnDemand(videoItem.versionId)
                )
            )}
        ContentMediaType.DOWNLOAD -> {
            downloadsPlayRequestBuilderFactory.createPlayer(
                videoItem.episodePid,
                videoItem.versionId,
                AvStatsReporter(
                    avStatsReceiver,
                    PlaybackMedia.Download(videoItem.versionId)
                )
            )
        }
    }
        .withMediaSource(EpisodePid(videoItem.episodePid))
        .withPlayhead(MediaPosition.ofMillis(position.millis))
        .build()
}
