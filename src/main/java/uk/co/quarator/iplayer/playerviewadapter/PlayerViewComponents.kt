/*
 * Holds what PlayerViewAdapterFactory.create returns, so callers can hook each object to its own
 * source. There, one PlayerViewAdapter fills the view-event, routing and cast-playback roles.
 */
package uk.co.quarator.iplayer.playerviewadapter

import app.player.cast.PlayerEventListener
import uk.co.quarator.iplayer.player.ItemSelectionListener
import uk.co.quarator.iplayer.player.PlayerView
import uk.co.quarator.iplayer.playerview.PlayerEventSource

class PlayerViewComponents(
    val viewEventObserver: PlayerEventSource,
    val playerViewFactory: PlayerViewAdapterListener,
    val activityAwareLifecycleObserver: ActivityAwareLifecycleObserver,
    val playerRoutingObservable: ItemSelectionListener,
    private val playerView: PlayerView,
    val castPlaybackEventObserver: PlayerEventListener
)
