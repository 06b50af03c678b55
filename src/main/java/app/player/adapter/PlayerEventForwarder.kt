/*
 * One adapter implements all five wrapper observer interfaces and relays each callback to a single
 * PlayerEventFanOut method. The factory registers this same instance with every observable, so all
 * wrapper events end up at one fan-out.
 */
package app.player.adapter

import app.analytics.smp.DurationObserver
import app.analytics.smp.PlaybackPositionObserver
import app.analytics.smp.PlaybackStateObserver
import app.analytics.smp.ShutterStateObserver
import app.analytics.smp.SubtitlesStatusObserver
import uk.co.quarator.iplayer.player.presenters.PlayerEventFanOut
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.AssetDuration
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.Position
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.PlayerState

class PlayerEventForwarder(private val playerEventReceiver: PlayerEventFanOut) :
    SubtitlesStatusObserver, DurationObserver, PlaybackStateObserver, PlaybackPositionObserver, ShutterStateObserver {

    /**
     * Each subtitle and shutter callback takes no argument and maps to exactly one parameterless
     * fan-out call, so changing which fan-out action an event triggers means editing only its line
     * here.
     */
    override fun onSubtitlesUnavailable() = playerEventReceiver.play()

    override fun onSubtitlesAvailable() = playerEventReceiver.pause()

    override fun onSubtitlesEnabled() = playerEventReceiver.seekForward()

    override fun onShutterOpened() = playerEventReceiver.onShow()

    override fun onShutterClosed() = playerEventReceiver.onHide()

    override fun onSubtitlesDisabled() = playerEventReceiver.seekBack()

    /**
     * Callbacks that carry a value first convert the wrapper model through the ModelMapper
     * extensions, so the fan-out receives only player-module types from this class.
     */
    override fun onDurationChanged(duration: AssetDuration) = playerEventReceiver.onGroupChanged(duration.toPlayerDuration())

    override fun onPlaybackStateChanged(videoPlayerState: PlayerState) =
        playerEventReceiver.onMetadataChanged(videoPlayerState.toPlayerState())

    override fun onPositionChanged(position: Position) = playerEventReceiver.onVideoChanged(position.toPlayerPosition())
}
