/*
 * Adapts SmpCommandable to the controller interface by forwarding each call to the player. load
 * first builds a session through PlayRequestFactory, and subtitles map a boolean onto separate on
 * and off commands.
 */
package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp

import app.analytics.smp.SmpVideoPlayerController
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.Position
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.VideoItem
import uk.co.quarator.smpan.SmpCommandable
import uk.co.quarator.smpan.playercontroller.media.MediaPosition

class SmpPlayerAdapter(
    private val smp: SmpCommandable,
    private val smpPlayRequestFactory: PlayRequestFactory
) : SmpVideoPlayerController {

    override fun setSubtitles(enabled: Boolean) {
        if (enabled) {
            smp.subtitlesOn()
        } else {
            smp.subtitlesOff()
        }
    }

    override fun load(videoItem: VideoItem, position: Position) {
        smp.load(smpPlayRequestFactory.createPlayRequest(videoItem, position))
    }

    override fun pause() = smp.pause()

    override fun play() = smp.play()

    /**
     * time is in milliseconds, so 30000 seeks to 30 seconds.
     */
    override fun seekTo(time: Long) = smp.seekTo(MediaPosition.ofMillis(time))

    override fun stop() = smp.stop()

}
