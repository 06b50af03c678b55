/*
 * Routes player view clicks, media-control events and cast playback events into PlayerCommands
 * calls and presentation use cases. Before most view actions it either restarts or cancels the
 * controls availability timer. It also keeps the ItemLoadListener observers registered through
 * onItemSelected and removed through onItemDeselected. It hands that same list object to close and
 * to onCastPlaybackEvent, so those calls see whatever observers are registered at that moment.
 */
package uk.co.quarator.iplayer.playerviewadapter

import app.player.cast.PlaybackEvent
import app.player.cast.PlayerEventListener
import uk.co.quarator.iplayer.player.ItemLoadListener
import uk.co.quarator.iplayer.player.ItemSelectionListener
import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.callbacks.PlayerCommands
import uk.co.quarator.iplayer.player_media_controls.ControlsAttachable
import uk.co.quarator.iplayer.player_media_controls.MediaControlsEvent
import uk.co.quarator.iplayer.playerview.PlayerEventSource
import uk.co.quarator.iplayer.playerview.PlayerViewEvent
import uk.co.quarator.iplayer.playerviewadapter.usecases.ControlsTimerCanceller
import uk.co.quarator.iplayer.playerviewadapter.usecases.HideControls
import uk.co.quarator.iplayer.playerviewadapter.usecases.ResetPlayerView
import uk.co.quarator.iplayer.playerviewadapter.usecases.ShowCastButton
import uk.co.quarator.iplayer.playerviewadapter.usecases.ShowControls
import uk.co.quarator.iplayer.playerviewadapter.usecases.ShowEndScreen
import uk.co.quarator.iplayer.playerviewadapter.usecases.ShowPlayerOverlay
import uk.co.quarator.iplayer.playerviewadapter.usecases.ShowSpinner
import uk.co.quarator.iplayer.playerviewadapter.usecases.StartControlsAvailabilityTimer

/**
 * Each use-case parameter is triggered only by the event branch that names it in addEventListener.
 * The factory wires them from one PlayerViewInteractor.
 */
class PlayerViewAdapter(
    private val cancelControlsAvailabilityTimer: ControlsTimerCanceller,
    private val startControlsAvailabilityTimer: StartControlsAvailabilityTimer,
    private val playerCommandable: PlayerCommands,
    private val showControls: ShowSpinner,
    private val hideControls: HideControls,
    private val showAccessibilityMenu: ShowPlayerOverlay,
    private val hideAccessibilityMenu: ShowControls,
    private val zoomInVideoView: ShowEndScreen,
    private val zoomOutVideoView: ShowCastButton,
    private val expandCredits: ResetPlayerView
) : PlayerEventSource, ControlsAttachable, ItemSelectionListener, PlayerEventListener {

    /**
     * Registration does not check for duplicates, so adding one observer twice makes it appear
     * twice in the list passed to PlayerCommands.
     */
    private val observers: MutableList<ItemLoadListener> = ArrayList()

    override fun onItemSelected(observer: ItemLoadListener) {
        observers.add(observer)
    }

    override fun addEventListener(viewEvent: PlayerViewEvent) {
        // Most branches first touch the controls timer. Some restart it with execute,
        // and others call cancelIfNotAccessible before opening something. Fullscreen, share, tap,
        // retry, loaded and controls-shown events leave the timer alone.
        when (viewEvent) {
            is PlayerViewEvent.OnScrubProgressChanged -> {
                // This timer is built in the factory with hideControls, so restarting it here
                // postpones that hide while the user scrubs.
                startControlsAvailabilityTimer.execute()
                // The view's scrub position is converted to a PlaybackPosition by its millisecond
                // value alone.
                playerCommandable.scrubTo(PlaybackPosition(viewEvent.scrubPosition.millis))
            }
            is PlayerViewEvent.RewindClicked -> {
                cancelControlsAvailabilityTimer.cancelIfNotAccessible()
                hideControls.execute()
            }
            is PlayerViewEvent.FastForwardClicked -> {
                startControlsAvailabilityTimer.execute()
                showControls.execute()
            }
            is PlayerViewEvent.PlayClicked -> {
                startControlsAvailabilityTimer.execute()
                playerCommandable.play()
            }
            is PlayerViewEvent.PauseClicked -> {
                startControlsAvailabilityTimer.execute()
                playerCommandable.pause()
            }
            is PlayerViewEvent.CloseClicked -> {
                cancelControlsAvailabilityTimer.cancelIfNotAccessible()
                // Closing passes the current observers so PlayerCommands can notify them.
                playerCommandable.close(observers)
            }
            is PlayerViewEvent.OnStartScrubbing -> {
                startControlsAvailabilityTimer.execute()
                playerCommandable.startScrubbing()
            }
            is PlayerViewEvent.OnStopScrubbing -> {
                startControlsAvailabilityTimer.execute()
                playerCommandable.stopScrubbing(PlaybackPosition(viewEvent.scrubPosition.millis))
            }
            is PlayerViewEvent.NextEpisodeClicked -> {
                startControlsAvailabilityTimer.execute()
                // This moves playback by a fixed 10,000 ms, which is 10 s forward. The
                // previous-episode branch uses the negative of the same amount.
                playerCommandable.seekBy(10000L)
            }
            is PlayerViewEvent.PreviousEpisodeClicked -> {
                startControlsAvailabilityTimer.execute()
                playerCommandable.seekBy(-10000L)
            }
            is PlayerViewEvent.SubtitlesClicked -> {
                cancelControlsAvailabilityTimer.cancelIfNotAccessible()
                playerCommandable.toggleSubtitles()
            }
            is PlayerViewEvent.QualityClicked -> {
                cancelControlsAvailabilityTimer.cancelIfNotAccessible()
                playerCommandable.selectQuality()
            }
            is PlayerViewEvent.AudioClicked -> {
                cancelControlsAvailabilityTimer.cancelIfNotAccessible()
                playerCommandable.selectAudio()
            }
            is PlayerViewEvent.SettingsClicked -> {
                cancelControlsAvailabilityTimer.cancelIfNotAccessible()
                playerCommandable.openSettings()
            }
            is PlayerViewEvent.FullscreenClicked -> {
                playerCommandable.toggleFullscreen()
            }
            is PlayerViewEvent.ShareClicked -> {
                playerCommandable.share()
            }
            is PlayerViewEvent.ReplayClicked -> {
                cancelControlsAvailabilityTimer.cancelIfNotAccessible()
                // The overlay is shown before playback is frozen.
                showAccessibilityMenu.execute()
                playerCommandable.freeze()
            }
            is PlayerViewEvent.MuteClicked -> {
                startControlsAvailabilityTimer.execute()
                // The menu use case runs before the mute toggle, after the timer is restarted.
                hideAccessibilityMenu.execute()
                playerCommandable.toggleMute()
            }
            is PlayerViewEvent.OverlayTapped -> {
                // This branch and the next two only run a use case and leave the timer and
                // PlayerCommands untouched.
                zoomInVideoView.execute()
            }
            is PlayerViewEvent.ControlsHidden -> {
                zoomOutVideoView.execute()
            }
            is PlayerViewEvent.ErrorRetried -> {
                expandCredits.execute()
            }
            is PlayerViewEvent.Loaded -> {
                playerCommandable.loaded()
            }
            is PlayerViewEvent.ControlsShown -> {
                // Every ControlsShown event pauses playback.
                playerCommandable.pause()
            }
        }
    }

    /**
     * List.remove drops only the first matching entry, so an observer added twice needs two
     * removals. Removing one that was never added does nothing.
     */
    override fun onItemDeselected(observer: ItemLoadListener) {
        observers.remove(observer)
    }

    /**
     * Maps system media-control events one to one onto play, pause and stop, without touching the
     * controls timer.
     */
    override fun attach(event: MediaControlsEvent) {
        when (event) {
            MediaControlsEvent.Play -> {
                playerCommandable.play()
            }
            MediaControlsEvent.Pause -> {
                playerCommandable.pause()
            }
            MediaControlsEvent.Stop -> {
                playerCommandable.stop()
            }
        }
    }

    override fun onEvent(event: PlaybackEvent) {
        // The event argument is not read. Every playback event results in the same call with the
        // current observers.
        playerCommandable.onCastPlaybackEvent(observers)
    }
}
