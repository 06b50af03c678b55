/*
 * Implements PlayerControls by passing each call to an SmpVideoPlayerController and converting
 * player-module types into wrapper models on the way in. Positions pass through as milliseconds. A
 * PlayableVideoItem becomes a VideoItem that carries its episode id, its version id and a
 * converted media type.
 */
package app.player.adapter

import app.analytics.smp.SmpVideoPlayerController
import uk.co.quarator.iplayer.player.MediaType
import uk.co.quarator.iplayer.player.PlayableVideoItem
import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.PlayerControls
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.ContentMediaType
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.Position
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.VideoItem

class SmpVideoPlayer(
    private val smpVideoPlayer: SmpVideoPlayerController
) : PlayerControls {

    override fun prepare() {
        smpVideoPlayer.setSubtitles(true)
    }

    override fun release() {
        smpVideoPlayer.setSubtitles(false)
    }

    override fun setVersion(playbackPosition: PlaybackPosition) {
        smpVideoPlayer.seekTo(playbackPosition.millis)
    }

    /**
     * Loading needs both the item and the point to resume from; for example, a resume position of
     * 90000 ms becomes Position(90000) and is passed alongside the converted item.
     */
    override fun setSource(playableVideoItem: PlayableVideoItem, resumePosition: PlaybackPosition) {
        smpVideoPlayer.load(
            playableVideoItem.toSmpPlayableItem(),
            resumePosition.toSmpPosition()
        )
    }

    override fun pause() {
        smpVideoPlayer.pause()
    }

    override fun play() {
        smpVideoPlayer.play()
    }

    override fun stop() {
        smpVideoPlayer.stop()
    }

    private fun PlaybackPosition.toSmpPosition() = Position(millis)

    private fun PlayableVideoItem.toSmpPlayableItem() =
        VideoItem(episodeId, versionId, mediaType.toContentMediaType())

    /**
     * The when has no else branch, so a new MediaType value stops compilation here until a
     * matching ContentMediaType is chosen.
     */
    private fun MediaType.toContentMediaType() = when (this) {
        MediaType.DOWNLOAD -> ContentMediaType.DOWNLOAD
        MediaType.VOD -> ContentMediaType.VOD
    }
}
