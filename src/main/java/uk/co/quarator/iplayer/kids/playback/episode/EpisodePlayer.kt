/*
 * Builds a path request from the episode id and passes it to the PathResolver, wrapping
 * checksComplete so it runs when the resolver calls release.
 */
package uk.co.quarator.iplayer.kids.playback.episode

import uk.co.quarator.iplayer.player.Confirmation
import uk.co.quarator.iplayer.playback.model.PlaybackCommands
import uk.co.quarator.iplayer.playback.model.pathrequest.PathRequestBuilder
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathResolver

class EpisodePlayer(private val pathToPlaybackLauncher: PathResolver) : Confirmation {

    override fun confirm(episodeId: String, checksComplete: () -> Unit) {
        val playRequest =
                PathRequestBuilder(episodeId)
                        .build()

        pathToPlaybackLauncher.resolve(playRequest, ChecksCompleteCallback(checksComplete))
    }

    class ChecksCompleteCallback(private val checksComplete: () -> Unit) : PlaybackCommands {
        /**
         * Runs checksComplete each time the resolver calls release; reset does nothing, so only
         * release reaches the caller.
         */
        override fun release() {
            checksComplete()
        }

        override fun reset() {}
    }
}
