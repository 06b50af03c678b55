package uk.co.quarator.iplayer.player.usecases.metadata.mapping

import uk.co.quarator.iplayer.player.StandardVersionState
import uk.co.quarator.iplayer.player.usecases.metadata.model.CurrentItemMetadata

/**
 * With no versions, or only signed and audio-described ones, the state is Unavailable.
 */
class StandardVersionStateProvider {
    // The standard version is the first one that is neither signed nor audio-described
    fun getState(episode: CurrentItemMetadata): StandardVersionState =
        episode.versions.firstOrNull { !it.isSignedOrAudioDescribed() }
            ?.let { StandardVersionState.Available(it.id) }
            ?: StandardVersionState.Unavailable
}
