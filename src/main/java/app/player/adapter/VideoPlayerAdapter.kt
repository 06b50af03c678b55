/*
 * Bundles the three pieces a player screen uses: the media layer holder, the playback controls and
 * the lifecycle observer.
 */
package app.player.adapter

import uk.co.quarator.iplayer.player.PlayerControls
import uk.co.quarator.iplayer.player.PlayerObserver

data class VideoPlayerAdapter(
    val videoViewFactory: MediaLayerHolder,
    val videoPlayer: PlayerControls,
    val playerLifecycleObserver: PlayerObserver
)
