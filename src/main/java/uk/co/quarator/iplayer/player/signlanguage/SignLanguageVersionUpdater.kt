/*
 * Updates the sign-language view after a version change, given the requested version id, the
 * available sign-language version, and the standard and AD states.
 */
package uk.co.quarator.iplayer.player.signlanguage

import uk.co.quarator.iplayer.player.AvailabilityState
import uk.co.quarator.iplayer.player.DisplayOptions
import uk.co.quarator.iplayer.player.PlayableVersionState
import uk.co.quarator.iplayer.player.StandardVersionState

class SignLanguageVersionUpdater internal constructor(private val signLanguageView: DisplayOptions) {


    fun updateVersionState(requestedVersionId: String,
                           availableSignLanguageVersionState: PlayableVersionState.Available,
                           standardVersionState: StandardVersionState,
                           adVersionState: AvailabilityState) {

        // An exact string comparison of the requested id with the sign-language version id. If
        // they match, setSubtitles is called; any other id takes the setFullscreen branch. Both
        // branches pass the same flag, which is true when AD or standard is available.
        val availableVersion = requestedVersionId == availableSignLanguageVersionState.versionId
        val adAvailable = adVersionState is AvailabilityState.Available
        val standardAvailable = standardVersionState is StandardVersionState.Available
        if (availableVersion) {
            signLanguageView.setSubtitles(adAvailable || standardAvailable)
        } else {
            signLanguageView.setFullscreen(adAvailable || standardAvailable)
        }
    }
}
