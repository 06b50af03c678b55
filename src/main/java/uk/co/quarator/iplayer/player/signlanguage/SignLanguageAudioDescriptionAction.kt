/*
 * Switches a loaded episode to its sign-language version. It reads the content state from the
 * player model and acts only when that state is Loaded and the item reports an available
 * sign-language version. It then updates the sign-language and audio-description views, stores SL
 * as the version preference, and asks the descriptor listener to load the same episode id. The
 * preference is written before the load request is made.
 */
package uk.co.quarator.iplayer.player.signlanguage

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

class SignLanguageAudioDescriptionAction(
        private val playerModel: PlayerModel,
        private val loadCommandable: DescriptorListener,
        private val signLanguageView: DisplayOptions,
        private val audioDescriptionView: AccessibilityListener,
        private val versionPreferenceRepository: VersionPreferenceStore
) {

    fun execute() {
        val contentState = playerModel.playerState.contentState
        // Any other content state, such as content not yet loaded, makes the call a no-op.
        if (contentState is ContentState.Loaded) {
            val playableItem = contentState.playableItem
            val standardAvailable = playableItem.standardVersionState is StandardVersionState.Available
            val adAvailable = playableItem.audioDescribedVersionState is AvailabilityState.Available
            val signLanguageAvailable = playableItem.signLanguageVersionState is PlayableVersionState.Available
            // Only sign-language availability gates the action; standard and AD availability only
            // shape the view calls below.
            val availableForAction = signLanguageAvailable
            if (availableForAction) {
                // True when either a standard or an audio-described version exists; for example,
                // standard unavailable with AD available still passes true.
                signLanguageView.setSubtitles(standardAvailable || adAvailable)
                // The audio-description view is muted only when an AD version exists; otherwise it
                // is not called at all.
                if(playableItem.audioDescribedVersionState is AvailabilityState.Available) {
                    audioDescriptionView.setMuted(true)
                }
                versionPreferenceRepository.versionPreference = VersionPreference.SL
                loadCommandable.onDescriptorSelected(PlayableItemDescriptor(EpisodeId(playableItem.episodeId)))
            }
        }
    }
}
