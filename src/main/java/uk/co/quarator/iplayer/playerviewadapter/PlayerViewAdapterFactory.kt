/*
 * Assembles the player view layer in two calls. First, createPlayerViewInteractor builds a
 * presenter and wraps it in use cases. Then create wires those use cases, shared timer use cases
 * and PlayerCommands into a PlayerViewAdapter, together with a media session and a lifecycle
 * observer. The view holder and playback state are fields, so every presenter and media session
 * made by one factory instance shares them. The view reaches the presenter only when the returned
 * PlayerViewAdapterListener gets onViewAttached.
 */
package uk.co.quarator.iplayer.playerviewadapter

import android.app.Activity
import android.content.Context
import app.cast.ui2.ButtonFactory
import uk.co.quarator.iplayer.player.PendingRequest
import uk.co.quarator.iplayer.player.PlayerStatusProvider
import uk.co.quarator.iplayer.player.callbacks.PlayerCommands
import uk.co.quarator.iplayer.player_media_controls.AudioBecomingNoisyBroadcastReceiver
import uk.co.quarator.iplayer.player_media_controls.ControlsVisibility
import uk.co.quarator.iplayer.player_media_controls.MediaSessionManager
import uk.co.quarator.iplayer.player_media_controls.PlaybackStateUpdater
import uk.co.quarator.iplayer.playerview.view.ExecutorProxy
import uk.co.quarator.smpan.MainThreadExecutor
import uk.co.quarator.iplayer.playerview.view.PlayerStrings
import uk.co.quarator.iplayer.playerview.view.PlayerView
import uk.co.quarator.iplayer.playerview.PlayerViewProvider
import uk.co.quarator.iplayer.playerviewadapter.usecases.ControlsTimerCanceller
import uk.co.quarator.iplayer.playerviewadapter.usecases.HideControls
import uk.co.quarator.iplayer.playerviewadapter.usecases.ResetPlayerView
import uk.co.quarator.iplayer.playerviewadapter.usecases.ShowCastButton
import uk.co.quarator.iplayer.playerviewadapter.usecases.ShowControls
import uk.co.quarator.iplayer.playerviewadapter.usecases.ShowEndScreen
import uk.co.quarator.iplayer.playerviewadapter.usecases.ShowPlayerOverlay
import uk.co.quarator.iplayer.playerviewadapter.usecases.ShowSpinner
import uk.co.quarator.iplayer.playerviewadapter.usecases.StartControlsAvailabilityTimer

class PlayerViewAdapterFactory(
    private val context: Context,
    private val accessibilityStateProvider: PlayerStatusProvider,
    private val controlsAvailabilityTimer: PendingRequest,
    private val timeStringProvider: PlayerStrings,
    private val castButtonFactory: ButtonFactory
) {

    /**
     * The presenter reads the view from this holder, but the view only arrives later through
     * onViewAttached. Until then getPlayerView returns null.
     */
    private val playerViewHolder = PlayerViewHolder()
    /**
     * This single instance is given both to each presenter and to each MediaSessionManager this
     * factory builds.
     */
    private val mediaControlsState = PlaybackStateUpdater()

    /**
     * Each call makes a new presenter, and all seven use cases wrap that one presenter.
     */
    fun createPlayerViewInteractor(): PlayerViewInteractor {
        val presenter = PlayerViewPresenter(timeStringProvider, accessibilityStateProvider, playerViewHolder, mediaControlsState)
        val showEndScreen = ShowEndScreen(presenter)
        val showCastButton = ShowCastButton(presenter)
        val showPlayerOverlay = ShowPlayerOverlay(presenter)
        val showControls = ShowControls(presenter)
        val hideControls = HideControls(presenter)
        val showSpinner = ShowSpinner(presenter)
        val resetPlayerViewUseCase = ResetPlayerView(presenter)

        return PlayerViewInteractor(presenter, showCastButton, showEndScreen, showPlayerOverlay, showControls, showSpinner, hideControls, resetPlayerViewUseCase)
    }

    /**
     * The interactor is expected to come from createPlayerViewInteractor, since the adapter takes
     * its use cases directly from it.
     */
    fun create(
        playerViewInteractor: PlayerViewInteractor,
        playerCommandable: PlayerCommands
    ): PlayerViewComponents {
        val playerView = playerViewInteractor.playerView
        val playerViewFactory = object :
            PlayerViewAdapterListener {
            // The cast button callback is set on the raw view. The holder then stores its own
            // wrapped version, which is what the presenter reads.
            override fun onViewAttached(fullScreenPlayerView: PlayerView) {
                fullScreenPlayerView.setOnCastButtonCreated { ctx ->
                    castButtonFactory.createButton(ctx)
                }
                playerViewHolder.setView(fullScreenPlayerView)
            }
        }
        // The start and cancel use cases share one PendingRequest and one accessibility provider,
        // so both act on the same timer. Start also gets hideControls to run when it fires.
        val startControlsAvailabilityTimer =
            StartControlsAvailabilityTimer(controlsAvailabilityTimer, playerViewInteractor.hideControls, accessibilityStateProvider)
        val cancelControlsAvailabilityTimer =
            ControlsTimerCanceller(controlsAvailabilityTimer, accessibilityStateProvider)

        val playerViewAdapter = PlayerViewAdapter(
            cancelControlsAvailabilityTimer,
            startControlsAvailabilityTimer,
            playerCommandable,
            playerViewInteractor.showControls,
            playerViewInteractor.hideControls,
            playerViewInteractor.showAccessibilityMenu,
            playerViewInteractor.hideAccessibilityMenu,
            playerViewInteractor.zoomInVideoView,
            playerViewInteractor.zoomOutVideoView,
            playerViewInteractor.expandCredits
        )

        // The list has a single entry, the noisy-audio receiver, which is given the adapter.
        val controlsVisibility = listOf(AudioBecomingNoisyBroadcastReceiver(context, playerViewAdapter))

        val mediaSessionManager = MediaSessionManager(context, playerViewAdapter, mediaControlsState)
        val lifecycleObserver = PlayerViewLifecycleObserver(mediaSessionManager, controlsVisibility)
        // One PlayerViewAdapter fills the view-event, routing and cast-playback roles, so all
        // three feed the same observers list.
        return PlayerViewComponents(playerViewAdapter, playerViewFactory, lifecycleObserver, playerViewAdapter, playerView, playerViewAdapter)
    }

    private class PlayerViewLifecycleObserver(
        private val mediaSessionManager: MediaSessionManager,
        private val controlsVisibility: List<ControlsVisibility>
    ) : ActivityAwareLifecycleObserver {
        /**
         * While the activity is started, the media session is attached and every
         * ControlsVisibility entry is hidden. onActivityDetached reverses both.
         */
        override fun onActivityAttached(activity: Activity) {
            mediaSessionManager.attachToActivity(activity)
            controlsVisibility.forEach { it.hide() }
        }

        /**
         * The session is released first, then every ControlsVisibility entry is shown again,
         * undoing onActivityAttached.
         */
        override fun onActivityDetached() {
            mediaSessionManager.release()
            controlsVisibility.forEach { it.show() }
        }
    }


    private class PlayerViewHolder : PlayerViewProvider {
        private var view: PlayerView? = null

        override fun getPlayerView(): PlayerView? = view

        /**
         * A null argument is ignored and the previous view stays. A non-null view replaces any
         * earlier one with a new ExecutorProxy wrapper built with a MainThreadExecutor.
         */
        fun setView(playerView: PlayerView?) {
            playerView?.let {
                view = ExecutorProxy.createProxy(
                    PlayerView::class.java,
                    playerView,
                    MainThreadExecutor()
                )
            }
        }
    }
}
