/*
 * Builds a PlayerViewModel from the video player and player view adapters and registers it with
 * the player routing observable as soon as it is constructed. It also gives the view model a
 * cleared callback that undoes that registration and calls onError on the video player's lifecycle
 * observer.
 */
package uk.co.quarator.iplayer.playermain

import app.player.adapter.VideoPlayerAdapter
import app.player.cast.PlayerLauncher as CastController
import uk.co.quarator.iplayer.player.ItemLoadListener
import uk.co.quarator.iplayer.player.VersionPreferenceStore
import uk.co.quarator.iplayer.player.callbacks.DescriptorListener
import uk.co.quarator.iplayer.playerviewadapter.ActivityAwareLifecycleObserver
import uk.co.quarator.iplayer.playerviewadapter.PlayerViewAdapterListener
import uk.co.quarator.iplayer.playerviewadapter.PlayerViewComponents

fun createPlayerViewModel(videoPlayerAdapter: VideoPlayerAdapter,
                          playerViewAdapter: PlayerViewComponents,
                          playerViewFactory: PlayerViewAdapterListener,
                          activityAwareLifecycleObserver: ActivityAwareLifecycleObserver,
                          castSessionController: CastController,
                          loadCommandable: DescriptorListener,
                          versionPreferenceRepository: VersionPreferenceStore): PlayerViewModel {
    // Invoked from PlayerViewModel.onCleared with the view model itself, so deselection receives
    // the same listener that onItemSelected registered below.
    val clearedCallback = { itemLoadListener: ItemLoadListener ->
        playerViewAdapter.playerRoutingObservable.onItemDeselected(itemLoadListener)
        videoPlayerAdapter.playerLifecycleObserver.onError()
    }

    return PlayerViewModel(
        videoViewFactory = videoPlayerAdapter.videoViewFactory,
        viewEventObserver = playerViewAdapter.viewEventObserver,
        playerViewFactory = playerViewFactory,
        loadCommandable = loadCommandable,
        activityAwareLifecycleObserver = activityAwareLifecycleObserver,
        clearedCallback = clearedCallback,
        castController = castSessionController,
        versionPreferenceRepository = versionPreferenceRepository
    ).apply {
        // Registration happens at creation, so each view model this function returns is already
        // selected; clearedCallback is the matching deselection.
        playerViewAdapter.playerRoutingObservable.onItemSelected(this)
    }
}
