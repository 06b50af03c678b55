/*
 * Fetches episode details on the IO dispatcher. It hands the result to the callback on the
 * main-thread dispatcher, mapped to CurrentItemMetadata.
 */
package uk.co.quarator.iplayer.playeribladapter

import app.data.episode.EpisodeRepository
import app.result.Failure
import app.result.Success
import uk.co.quarator.iplayer.player.usecases.metadata.callbacks.MetadataRequester
import uk.co.quarator.iplayer.player.usecases.metadata.model.CurrentItemMetadata

class IblCurrentItemProvider(
    private val iblClient: EpisodeRepository,
    private val ioDispatcher: ((() -> Unit) -> Unit),
    private val mainThreadDispatcher: ((() -> Unit) -> Unit)
) : MetadataRequester {

    override fun requestMetadata(episodeId: String, callback: (CurrentItemMetadata?) -> Unit) {
        ioDispatcher {
            val result = iblClient.executeEpisodeDetailsRequest(episodeId, emptyMap())

            // Both outcomes reach the callback through the main-thread dispatcher. A Failure
            // becomes a null callback rather than an exception, so callers must treat null as no
            // metadata.
            mainThreadDispatcher {
                when (result) {
                    is Success -> callback.invoke(result.success.toPlaybackMetadata())
                    is Failure -> callback.invoke(null)
                }
            }
        }
    }
}
