/*
 * Chooses how an episode is played from cast connection, offline availability, broadcast type and
 * two configuration switches. Every condition is a getter re-read on each call, so nothing is
 * cached between routing calls. routeEpisode tests them in a fixed order and sends the episode to
 * cast, the episode-selection listener, the new player or the fallback callback.
 */
package uk.co.quarator.iplayer.playback.routing

import app.tracking.model.AvailabilityItem
import uk.co.quarator.cast.toolkit.CastController
import uk.co.quarator.iplayer.common.domain.BroadCastType
import uk.co.quarator.iplayer.common.model.Programme
import uk.co.quarator.iplayer.playback.EpisodeSelectionListener
import uk.co.quarator.iplayer.playback.OfflineCheck
import uk.co.quarator.iplayer.playback.PlaybackRequest

class PlaybackRouter(
        private val downloadRetrieverWrapper: OfflineCheck,
        private val playbackDetails: PlaybackRequest,
        private val castSessionManager: CastController,
        private val playoutConfig: AvailabilityItem,
        private val webcastSMPPlayerSelector: Toggle,
        private val newPlayerRouter: EpisodeSelectionListener,
        private val onFallbackCallback: ((Boolean) -> Unit)?
) {

    private val isCastSessionActive
        get() = castSessionManager.isConnected()

    /**
     * True for channel or simulcast items when playout is available, or for any item when the
     * toggle is enabled.
     */
    private val usesNewPlayerRoute
        get() = isPlayoutRouteAllowed || webcastSMPPlayerSelector.isEnabled()

    private val isDownloaded
        get() = downloadRetrieverWrapper.isAvailableOffline()

    /**
     * Also true when the item is not available, so unavailable items go to the episode-selection
     * listener rather than the new player.
     */
    private val isPlayableLocally
        get() = isPlaybackBlocked || isDownloaded

    private val isChannelOrSimulcast
        get() = playbackDetails.broadcastType == BroadCastType.CHANNEL
                || playbackDetails.broadcastType == BroadCastType.SIMULCAST_EPISODE

    private val isPlayoutRouteAllowed
        get() = isChannelOrSimulcast && playoutConfig.isAvailable()

    private val needsWebcastFallback
        get() = isWebcast && !webcastSMPPlayerSelector.isEnabled()

    private val isPlaybackBlocked
        get() = !playbackDetails.available

    private val isWebcast
        get() = playbackDetails.broadcastType == BroadCastType.WEBCAST
                || playbackDetails.broadcastType == BroadCastType.WEBCAST

    /**
     * Supplied by the caller on each routing call; it receives the cast and new-player outcomes,
     * while local playback goes through newPlayerRouter instead.
     */
    interface PlaybackRoutes {
        fun playOnCast(programme: Programme)
        fun playOnNewPlayer(programme: Programme)
    }

    // Returns null when no route applies and no fallback callback is set.
    fun routeEpisode(
            episode: Programme,
            playbackRoutes: PlaybackRoutes
    ) = when {
            // Order matters: an active cast session wins over everything, so a downloaded channel
            // with cast connected still goes to playOnCast. By the time the else branch runs the
            // toggle must be off, so the callback receives true exactly when the item is a
            // webcast.
            isCastSessionActive -> playbackRoutes.playOnCast(episode)
            isPlayableLocally -> newPlayerRouter.onEpisodeSelected(episode)
            usesNewPlayerRoute -> playbackRoutes.playOnNewPlayer(episode)
            else -> onFallbackCallback?.invoke(needsWebcastFallback)
        }
}
