/*
 * Switches away from audio description to a conventional version when the version changes. It
 * reads the loaded item from PlayerModel. Only if a standard or sign language version exists does
 * it update the mute control, save a preference and hand the episode to the descriptor listener.
 * Standard wins over sign language when both exist. As in the selection handler, the preference is
 * written before onDescriptorSelected is called.
 */
package uk.co.quarator.iplayer.player.audiodescription

import uk.co.quarator.iplayer.player.AccessibilityListener
import uk.co.quarator.iplayer.player.AvailabilityState
import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.EpisodeId
import uk.co.quarator.iplayer.player.PlayableItemDescriptor
import uk.co.quarator.iplayer.player.PlayableVersionState
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.StandardVersionState
import uk.co.quarator.iplayer.player.VersionPreference
import uk.co.quarator.iplayer.player.VersionPreferenceStore
import uk.co.quarator.iplayer.player.callbacks.DescriptorListener

class VersionPreferenceHandler(private val playerModel: PlayerModel,
                               private val loadCommandable: DescriptorListener,
                               private val audioDescriptionView: AccessibilityListener,
                               private val versionPreferenceRepository: VersionPreferenceStore) {
    fun onVersionChanged() {
        val state = playerModel.playerState
        val contentState = state.contentState

        // Content that is not loaded is ignored.
        if (contentState is ContentState.Loaded) {
            val episodeId = contentState.playableItem.episodeId
            val standardVersionState = contentState.playableItem.standardVersionState
            val audioDescribedVersionState = contentState.playableItem.audioDescribedVersionState
            val signLanguageVersionState = contentState.playableItem.signLanguageVersionState

            val standardIsAvailable = standardVersionState is StandardVersionState.Available
            val signLanguageIsAvailable = signLanguageVersionState is PlayableVersionState.Available

            // With neither conventional version there is nothing to switch to, so no view,
            // preference or load call is made.
            if (standardIsAvailable || signLanguageIsAvailable) {
                // Inside this branch the second operand is always true, so the flag equals AD
                // availability: an available AD version passes true, otherwise false.
                audioDescriptionView.setMuted(audioDescribedVersionState is AvailabilityState.Available && (standardIsAvailable || signLanguageIsAvailable))

                // When both standard and sign language are available, STANDARD is stored and SL is
                // not.
                if (standardIsAvailable) {
                    versionPreferenceRepository.setVersionPreference(VersionPreference.STANDARD)
                } else if (signLanguageIsAvailable) {
                    versionPreferenceRepository.setVersionPreference(VersionPreference.SL)
                }

                // Only the episode id is sent; the version is not named in the descriptor.
                loadCommandable.onDescriptorSelected(PlayableItemDescriptor(EpisodeId(episodeId)))
            }
        }
    }
}
