/*
 * Finds an episode's audio-described version by scanning all its versions in list order.
 */
package uk.co.quarator.iplayer.player.usecases.metadata.mapping

import uk.co.quarator.iplayer.player.AvailabilityState
import uk.co.quarator.iplayer.player.usecases.metadata.model.CurrentItemMetadata

class AudioDescribedVersionStateProvider {
    fun getState(episode: CurrentItemMetadata): AvailabilityState {
        // The first version whose kind is exactly "audio-described" wins. No match, or an empty
        // list, yields Unavailable.
        episode.versions.forEach { version ->
            if (version.kind == "audio-described") {
                return AvailabilityState.Available(version.id)
            }
        }
        return AvailabilityState.Unavailable
    }
}
