/*
 * Picks the version id to play for an item from its standard, audio-described and sign-language
 * states and the stored version preference, and returns null when none of them is available.
 */
package uk.co.quarator.iplayer.player

class VersionResolver(private val versionPreferenceRepository: VersionPreferenceStore) : Describer {
    override fun describe(playableItem: PlayableItem): String? {
        val standardVersionState = playableItem.standardVersionState
        val audioDescribedVersionState = playableItem.audioDescribedVersionState
        val signLanguageVersionState = playableItem.signLanguageVersionState
        // Returns before reading the preference when all three states are unavailable, so the
        // store is not queried in that case.
        if (standardVersionState is StandardVersionState.Unavailable &&
            audioDescribedVersionState is AvailabilityState.Unavailable &&
            signLanguageVersionState is PlayableVersionState.Unavailable
        ) {
            return null
        } else {
            val versionPreference = versionPreferenceRepository.getVersionPreference()

            // The preferred version wins when available; otherwise standard, then audio-described, then sign language
            return if (versionPreference === VersionPreference.AD &&
                audioDescribedVersionState is AvailabilityState.Available
            ) {
                audioDescribedVersionState.versionId
            } else if (versionPreference === VersionPreference.SL &&
                signLanguageVersionState is PlayableVersionState.Available
            ) {
                signLanguageVersionState.versionId
            } else if (standardVersionState is StandardVersionState.Available) {
                standardVersionState.versionId
            } else if (audioDescribedVersionState is AvailabilityState.Available) {
                audioDescribedVersionState.versionId
            } else if (signLanguageVersionState is PlayableVersionState.Available) {
                signLanguageVersionState.versionId
            } else {
                null
            }
        }
    }
}
