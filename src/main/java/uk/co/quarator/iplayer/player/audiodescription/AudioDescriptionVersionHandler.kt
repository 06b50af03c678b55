/*
 * Updates the audio description controls after a specific version is chosen, by checking whether
 * the requested id is the AD version's id. Both branches pass the same flag, true when a standard
 * or sign language version exists. The AD branch sends it to setAudioDescription and the other
 * branch sends it to setMuted.
 */
package uk.co.quarator.iplayer.player.audiodescription

import uk.co.quarator.iplayer.player.AccessibilityListener
import uk.co.quarator.iplayer.player.AvailabilityState
import uk.co.quarator.iplayer.player.PlayableVersionState
import uk.co.quarator.iplayer.player.StandardVersionState

class AudioDescriptionVersionHandler(private val audioDescriptionView: AccessibilityListener) {

    fun onVersionSelected(
            requestedVersionId: String,
            availableADVersionState: AvailabilityState.Available,
            standardVersionState: StandardVersionState,
            signLanguageVersionState: PlayableVersionState) {

        // Matching is exact string equality on version ids.
        val adSelected = requestedVersionId == availableADVersionState.versionId
        val conventionalVersionIsAvailable = standardVersionState is StandardVersionState.Available ||
                                             signLanguageVersionState is PlayableVersionState.Available
        if(adSelected) {
            audioDescriptionView.setAudioDescription(conventionalVersionIsAvailable)
        } else {
            audioDescriptionView.setMuted(conventionalVersionIsAvailable)
        }
    }

}
