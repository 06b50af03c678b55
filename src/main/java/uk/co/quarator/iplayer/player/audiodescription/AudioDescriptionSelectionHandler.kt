/*
 * Reacts to the user choosing audio description by reading the current player state and, only when
 * content is loaded and an audio-described version is available, updating the views, storing the
 * AD preference and passing the episode on for loading. Data flows one way, from PlayerModel's
 * playerState into the three version states of the loaded item. This handler never writes
 * playerState itself. The preference is stored before onDescriptorSelected is called, so it is
 * already set when the episode descriptor is handed on.
 */
package uk.co.quarator.iplayer.player.audiodescription

import uk.co.quarator.iplayer.player.AccessibilityListener
import uk.co.quarator.iplayer.player.AvailabilityState
import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.DisplayOptions
import uk.co.quarator.iplayer.player.EpisodeId
import uk.co.quarator.iplayer.player.PlayableItemDescriptor
import uk.co.quarator.iplayer.player.PlayableVersionState
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.StandardVersionState
import uk.co.quarator.iplayer.player.VersionPreference
import uk.co.quarator.iplayer.player.VersionPreferenceStore
import uk.co.quarator.iplayer.player.callbacks.DescriptorListener

class AudioDescriptionSelectionHandler(private val playerModel: PlayerModel,
                                       private val loadCommandable: DescriptorListener,
                                       private val audioDescriptionView: AccessibilityListener,
                                       private val signLanguageView: DisplayOptions,
                                       private val versionPreferenceRepository: VersionPreferenceStore) {

    fun onAudioDescriptionSelected() {
        val state = playerModel.playerState
        val contentState = state.contentState
        // In any other content state the selection is ignored and no view, preference or load call
        // is made.
        if (contentState is ContentState.Loaded) {
            val episodeId = contentState.playableItem.episodeId
            val standardVersionState = contentState.playableItem.standardVersionState
            val audioDescribedVersionState = contentState.playableItem.audioDescribedVersionState
            val signLanguageVersionState = contentState.playableItem.signLanguageVersionState

            val standardIsAvailable = standardVersionState is StandardVersionState.Available
            val audioDescribedIsAvailable = audioDescribedVersionState is AvailabilityState.Available

            // Without an audio-described version nothing at all is changed, not even the sign
            // language view.
            if (audioDescribedIsAvailable) {
                // Turning audio description off needs a standard or sign language version to
                // return to.
                audioDescriptionView.setAudioDescription(standardIsAvailable ||
                        signLanguageVersionState is PlayableVersionState.Available)

                // Fullscreen follows sign language availability alone, whether or not a standard
                // version also exists.
                if(signLanguageVersionState is PlayableVersionState.Available) {
                    signLanguageView.setFullscreen(true)
                }

                versionPreferenceRepository.setVersionPreference(VersionPreference.AD)
                // Only the episode id is passed, wrapped in EpisodeId; no version id goes with it.
                loadCommandable.onDescriptorSelected(PlayableItemDescriptor(EpisodeId(episodeId)))
            }
        }
    }
}
