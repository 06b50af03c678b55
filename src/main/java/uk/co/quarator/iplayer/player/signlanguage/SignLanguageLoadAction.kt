/*
 * Loads a non-sign-language version of the current episode. When content is loaded and either a
 * standard or an audio-described version is available, it sets the view's fullscreen flag from
 * sign-language availability. It then records STANDARD or AD as the version preference and asks
 * the descriptor listener to load the episode. If neither version is available, or content is not
 * loaded, nothing happens.
 */
package uk.co.quarator.iplayer.player.signlanguage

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

class SignLanguageLoadAction(private val playerModel: PlayerModel,
                             private val loadCommandable: DescriptorListener,
                             private val signLanguageView: DisplayOptions,
                             private val versionPreferenceRepository: VersionPreferenceStore) {

    fun execute() {
        val contentState = playerModel.playerState.contentState
        if (contentState is ContentState.Loaded) {
            val playableItem = contentState.playableItem
            val standardVersionState = playableItem.standardVersionState
            val audioDescribedVersionState = playableItem.audioDescribedVersionState
            val signLanguageVersionState = playableItem.signLanguageVersionState

            val standardAvailable = standardVersionState is StandardVersionState.Available
            // This gates the whole action: sign-language availability on its own is not enough.
            val versionAvailable = standardAvailable || audioDescribedVersionState is AvailabilityState.Available

            if (versionAvailable) {
                val signLanguageAvailable = signLanguageVersionState is PlayableVersionState.Available
                // versionAvailable is always true inside this branch, so the flag passed here
                // reduces to signLanguageAvailable.
                signLanguageView.setFullscreen(signLanguageAvailable && versionAvailable)
                // Prefer the standard version, falling back to the audio described one
                if(standardAvailable) {
                    versionPreferenceRepository.versionPreference = VersionPreference.STANDARD
                } else if(audioDescribedVersionState is AvailabilityState.Available) {
                    versionPreferenceRepository.versionPreference = VersionPreference.AD
                }
                // The descriptor carries only the episode id, so the same id is sent whichever
                // version was chosen; the choice is held only in the preference store.
                loadCommandable.onDescriptorSelected(PlayableItemDescriptor(EpisodeId(playableItem.episodeId)))
            }
        }
    }
}
