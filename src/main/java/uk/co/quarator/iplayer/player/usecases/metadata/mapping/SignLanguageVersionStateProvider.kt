/*
 * Finds an episode's signed version, returning a PlayableVersionState rather than an
 * AvailabilityState.
 */
package uk.co.quarator.iplayer.player.usecases.metadata.mapping

import uk.co.quarator.iplayer.player.PlayableVersionState
import uk.co.quarator.iplayer.player.usecases.metadata.model.CurrentItemMetadata

class SignLanguageVersionStateProvider {
    fun getState(episode: CurrentItemMetadata): PlayableVersionState {
        // The first version with kind exactly "signed" is used. No match, or no versions, gives
        // Unavailable.
        episode.versions.forEach { version ->
            if (version.kind == "signed") {
                return PlayableVersionState.Available(version.id)
            }
        }
        return PlayableVersionState.Unavailable
    }
}
