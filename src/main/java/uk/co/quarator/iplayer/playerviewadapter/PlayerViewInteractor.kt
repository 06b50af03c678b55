/*
 * Groups a PlayerView with seven use-case objects in one value, so they can be passed together.
 * Because it is a data class, equality, hashCode and copy cover all eight properties. Each
 * property's declared type, not its name, decides which use case it holds.
 */
package uk.co.quarator.iplayer.playerviewadapter

import uk.co.quarator.iplayer.player.PlayerView
import uk.co.quarator.iplayer.playerviewadapter.usecases.HideControls
import uk.co.quarator.iplayer.playerviewadapter.usecases.ResetPlayerView
import uk.co.quarator.iplayer.playerviewadapter.usecases.ShowCastButton
import uk.co.quarator.iplayer.playerviewadapter.usecases.ShowControls
import uk.co.quarator.iplayer.playerviewadapter.usecases.ShowEndScreen
import uk.co.quarator.iplayer.playerviewadapter.usecases.ShowPlayerOverlay
import uk.co.quarator.iplayer.playerviewadapter.usecases.ShowSpinner

data class PlayerViewInteractor(
    val playerView: PlayerView,
    val zoomOutVideoView: ShowCastButton,
    val zoomInVideoView: ShowEndScreen,
    val showAccessibilityMenu: ShowPlayerOverlay,
    val hideAccessibilityMenu: ShowControls,
    val showControls: ShowSpinner,
    val hideControls: HideControls,
    val expandCredits: ResetPlayerView
)
